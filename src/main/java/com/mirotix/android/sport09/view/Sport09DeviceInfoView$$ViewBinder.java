/*
 * Binds ten child views of a Sport09DeviceInfoView to its fields and wires their clicks. bind
 * looks up each view by resource id in the source, stores it in the target (cast when the field is
 * an ImageView or TextView), and gives five of them a debouncing listener that forwards to the
 * target's single onViewClicked method. unbind nulls the same ten fields.
 */
package com.mirotix.android.sport09.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class Sport09DeviceInfoView$$ViewBinder<T extends Sport09DeviceInfoView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for each lookup before it is cast and stored.
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout that
    // drops any of these ids breaks binding here instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.imgBluetooth, "field 'imgBluetooth'");
    target.imgBluetooth = (ImageView) finder.castView(view, R.id.imgBluetooth, "field 'imgBluetooth'");
    view = (View) finder.findRequiredView(source, R.id.txtBluetoothInfo, "field 'txtBluetoothInfo'");
    target.txtBluetoothInfo = (TextView) finder.castView(view, R.id.txtBluetoothInfo, "field 'txtBluetoothInfo'");
    // Layout fields are plain View, so no castView is needed; the description names both the field
    // and the click handler.
    view = (View) finder.findRequiredView(source, R.id.layoutBleInfo, "field 'layoutBleInfo' and method 'onViewClicked'");
    target.layoutBleInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so the shared onViewClicked can tell which of the five
        // sources fired; the debouncing base drops rapid repeat clicks.
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imgSignal, "field 'imgSignal' and method 'onViewClicked'");
    target.imgSignal = (ImageView) finder.castView(view, R.id.imgSignal, "field 'imgSignal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txtWatchSignalInfo, "field 'txtWatchSignalInfo' and method 'onViewClicked'");
    target.txtWatchSignalInfo = (TextView) finder.castView(view, R.id.txtWatchSignalInfo, "field 'txtWatchSignalInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the signal image and text, this container is stored without a click listener.
    view = (View) finder.findRequiredView(source, R.id.layoutSignalInfo, "field 'layoutSignalInfo'");
    target.layoutSignalInfo = view;
    view = (View) finder.findRequiredView(source, R.id.imgBattery, "field 'imgBattery' and method 'onViewClicked'");
    target.imgBattery = (ImageView) finder.castView(view, R.id.imgBattery, "field 'imgBattery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txtBatteryInfo, "field 'txtBatteryInfo' and method 'onViewClicked'");
    target.txtBatteryInfo = (TextView) finder.castView(view, R.id.txtBatteryInfo, "field 'txtBatteryInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layoutBatteryInfo, "field 'layoutBatteryInfo'");
    target.layoutBatteryInfo = view;
    // The watch picture is display-only and gets no listener.
    view = (View) finder.findRequiredView(source, R.id.imgWatchPicture, "field 'imgWatchPicture'");
    target.imgWatchPicture = (ImageView) finder.castView(view, R.id.imgWatchPicture, "field 'imgWatchPicture'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the listeners set in bind stay on their views and still hold
    // target.
    target.imgBluetooth = null;
    target.txtBluetoothInfo = null;
    target.layoutBleInfo = null;
    target.imgSignal = null;
    target.txtWatchSignalInfo = null;
    target.layoutSignalInfo = null;
    target.imgBattery = null;
    target.txtBatteryInfo = null;
    target.layoutBatteryInfo = null;
    target.imgWatchPicture = null;
  }
}
