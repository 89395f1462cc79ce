/*
 * Binds the ShareBPAct fields to views of its layout by id, and undoes this on unbind. Each lookup
 * uses findRequiredView, which fails if the id is absent, and then castView to the field's type.
 * layoutShare and btnBack both forward clicks to the target's single onViewClicked through
 * DebouncingOnClickListener, which ignores clicks that come too close together, so that method
 * must tell the two views apart by id.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.DINCondBoldFontTextView;
import com.mirotix.android.view.ShareMarker;
import com.mirotix.android.view.ShareView;

public class ShareBPAct$$ViewBinder<T extends ShareBPAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtBPDate, "field 'txtBPDate'");
    target.txtBPDate = finder.castView(view, R.id.txtBPDate, "field 'txtBPDate'");
    view = finder.findRequiredView(source, R.id.txtBPNum, "field 'txtBPNum'");
    target.txtBPNum = finder.castView(view, R.id.txtBPNum, "field 'txtBPNum'");
    view = finder.findRequiredView(source, R.id.txtBPStatus, "field 'txtBPStatus'");
    target.txtBPStatus = finder.castView(view, R.id.txtBPStatus, "field 'txtBPStatus'");
    view = finder.findRequiredView(source, R.id.txtBPTotal, "field 'txtBPTotal'");
    target.txtBPTotal = finder.castView(view, R.id.txtBPTotal, "field 'txtBPTotal'");
    view = finder.findRequiredView(source, R.id.txtBPAverage, "field 'txtBPAverage'");
    target.txtBPAverage = finder.castView(view, R.id.txtBPAverage, "field 'txtBPAverage'");
    view = finder.findRequiredView(source, R.id.layoutShare, "field 'layoutShare' and method 'onViewClicked'");
    target.layoutShare = finder.castView(view, R.id.layoutShare, "field 'layoutShare'");
    // view still holds the layoutShare view at this point, which is why each listener is attached
    // right after its own lookup, before view is reassigned.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnShareMore, shareView and shareMarker are only bound to fields and get no click listener
    // here.
    view = finder.findRequiredView(source, R.id.btnShareMore, "field 'btnShareMore'");
    target.btnShareMore = finder.castView(view, R.id.btnShareMore, "field 'btnShareMore'");
    view = finder.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.shareView = finder.castView(view, R.id.shareView, "field 'shareView'");
    view = finder.findRequiredView(source, R.id.shareMarker, "field 'shareMarker'");
    target.shareMarker = finder.castView(view, R.id.shareMarker, "field 'shareMarker'");
  }

  /**
   * Nulls every field bound above so the target holds no view references; the click listeners
   * remain set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.txtBPDate = null;
    target.txtBPNum = null;
    target.txtBPStatus = null;
    target.txtBPTotal = null;
    target.txtBPAverage = null;
    target.layoutShare = null;
    target.btnBack = null;
    target.btnShareMore = null;
    target.shareView = null;
    target.shareMarker = null;
  }
}
