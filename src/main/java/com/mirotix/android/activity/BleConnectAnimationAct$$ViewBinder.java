/*
 * Wires the BLE connection animation screen's views into its activity. bind fetches each required
 * view from the source and stores it in its target field. Taps on the back and connect buttons
 * share onViewClicked, which is handed the tapped view. unbind nulls every field again.
 */
package com.mirotix.android.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class BleConnectAnimationAct$$ViewBinder<T extends BleConnectAnimationAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail with this description, which names both the field
    // and the handler it serves.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtBleConnState, "field 'txtBleConnState'");
    target.txtBleConnState = finder.castView(view, R.id.txtBleConnState, "field 'txtBleConnState'");
    view = finder.findRequiredView(source, R.id.txtBleConnTips, "field 'txtBleConnTips'");
    target.txtBleConnTips = finder.castView(view, R.id.txtBleConnTips, "field 'txtBleConnTips'");
    view = finder.findRequiredView(source, R.id.imgRotate, "field 'imgRotate'");
    // imgRotate is cast to the field's image-view type rather than kept as a plain View.
    target.imgRotate = finder.castView(view, R.id.imgRotate, "field 'imgRotate'");
    view = finder.findRequiredView(source, R.id.btnConnect, "field 'btnConnect' and method 'onViewClicked'");
    target.btnConnect = finder.castView(view, R.id.btnConnect, "field 'btnConnect'");
    // Same debounced forwarding as back, so rapid taps on connect are collapsed into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * All six fields set in bind are cleared so the activity keeps no view references, while the
   * click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.txtTitle = null;
    target.txtBleConnState = null;
    target.txtBleConnTips = null;
    target.imgRotate = null;
    target.btnConnect = null;
  }
}
