/*
 * Connects the QR code screen's views to the target. The code image and its creation time text are
 * stored in the target, and the back button sends debounced clicks to onViewClicked. unbind clears
 * both stored fields.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class GenQrCodeAct$$ViewBinder<T extends GenQrCodeAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrImgImageView, "field 'qrImgImageView'");
    target.qrImgImageView = finder.castView(view, R.id.qrImgImageView, "field 'qrImgImageView'");
    view = finder.findRequiredView(source, R.id.txtQRCodeCreateTime, "field 'txtQRCodeCreateTime'");
    target.txtQRCodeCreateTime = finder.castView(view, R.id.txtQRCodeCreateTime, "field 'txtQRCodeCreateTime'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The target's onViewClicked is called with no argument and the clicked view is dropped;
        // the back button is its only source here.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.qrImgImageView = null;
    target.txtQRCodeCreateTime = null;
  }
}
