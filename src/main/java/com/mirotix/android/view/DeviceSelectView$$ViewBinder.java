/*
 * Connects a DeviceSelectView's name text and arrow image to its fields and fails through the
 * finder if either id is missing. unbind clears both fields, and no click handling is set up.
 */
package com.mirotix.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotix.android.R;

public class DeviceSelectView$$ViewBinder<T extends DeviceSelectView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtDeviceName, "field 'txtDeviceName'");
    target.txtDeviceName = finder.castView(view, R.id.txtDeviceName, "field 'txtDeviceName'");
    // The id is imgArrow but the field is arrow, and the error text uses the field name.
    view = finder.findRequiredView(source, R.id.imgArrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.imgArrow, "field 'arrow'");
  }

  @Override public void unbind(T target) {
    target.txtDeviceName = null;
    target.arrow = null;
  }
}
