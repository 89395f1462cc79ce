/*
 * Connects a ShareHRAct to its layout through ButterKnife: bind looks up each required view by id
 * in the given source, casts it to the type of the matching field and stores it on the target, and
 * unbind sets those same fields back to null. The back button and the share layout also get
 * debouncing click listeners that both call the target's single onViewClicked, which must tell
 * them apart by the view it receives. bind has to run once the layout exists in source and before
 * the target reads any of these fields.
 */
package com.mirotix.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class ShareHRAct$$ViewBinder<T extends ShareHRAct> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched, whether it is an activity, a view or a dialog; the
   * quoted description is only used in the error raised when an id is absent, so every listed view
   * must exist in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtHRDate, "field 'txtHRDate'");
    // castView converts to the declared field type, so a view of another class fails here at bind
    // time, naming the field, instead of later at its first use.
    target.txtHRDate = finder.castView(view, R.id.txtHRDate, "field 'txtHRDate'");
    view = finder.findRequiredView(source, R.id.txtHRNum, "field 'txtHRNum'");
    target.txtHRNum = finder.castView(view, R.id.txtHRNum, "field 'txtHRNum'");
    view = finder.findRequiredView(source, R.id.txtHRStatus, "field 'txtHRStatus'");
    target.txtHRStatus = finder.castView(view, R.id.txtHRStatus, "field 'txtHRStatus'");
    view = finder.findRequiredView(source, R.id.txtHRTotal, "field 'txtHRTotal'");
    target.txtHRTotal = finder.castView(view, R.id.txtHRTotal, "field 'txtHRTotal'");
    view = finder.findRequiredView(source, R.id.txtHRAverage, "field 'txtHRAverage'");
    target.txtHRAverage = finder.castView(view, R.id.txtHRAverage, "field 'txtHRAverage'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnShareMore, "field 'btnShareMore'");
    target.btnShareMore = finder.castView(view, R.id.btnShareMore, "field 'btnShareMore'");
    view = finder.findRequiredView(source, R.id.layoutShare, "field 'layoutShare' and method 'onViewClicked'");
    target.layoutShare = finder.castView(view, R.id.layoutShare, "field 'layoutShare'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.shareView = finder.castView(view, R.id.shareView, "field 'shareView'");
    view = finder.findRequiredView(source, R.id.shareMarker, "field 'shareMarker'");
    target.shareMarker = finder.castView(view, R.id.shareMarker, "field 'shareMarker'");
  }

  /**
   * Clears only the fields set in bind, in the same set of ten; the click listeners on btnBack and
   * layoutShare are left on their views.
   */
  @Override public void unbind(T target) {
    target.txtHRDate = null;
    target.txtHRNum = null;
    target.txtHRStatus = null;
    target.txtHRTotal = null;
    target.txtHRAverage = null;
    target.btnBack = null;
    target.btnShareMore = null;
    target.layoutShare = null;
    target.shareView = null;
    target.shareMarker = null;
  }
}
