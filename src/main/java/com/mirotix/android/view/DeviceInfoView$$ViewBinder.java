/*
 * Connects the views of a DeviceInfoView layout to its fields and sets up click handling. bind
 * looks up each view in the source by resource id and casts it when the field has a more specific
 * type. It then stores the view on target. Five of these views send clicks through a debouncing
 * listener to target.onViewClicked. unbind clears all ten fields, so the target stops holding
 * these views.
 */
package com.mirotix.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class DeviceInfoView$$ViewBinder<T extends DeviceInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and method so that error says what failed.
    view = finder.findRequiredView(source, R.id.imgBluetooth, "field 'imgBluetooth'");
    target.imgBluetooth = finder.castView(view, R.id.imgBluetooth, "field 'imgBluetooth'");
    view = finder.findRequiredView(source, R.id.txtBluetoothInfo, "field 'txtBluetoothInfo'");
    target.txtBluetoothInfo = finder.castView(view, R.id.txtBluetoothInfo, "field 'txtBluetoothInfo'");
    view = finder.findRequiredView(source, R.id.layoutBleInfo, "field 'layoutBleInfo' and method 'onViewClicked'");
    // There is no cast here because the field accepts a plain View.
    target.layoutBleInfo = view;
    // The debouncing wrapper ignores rapid repeat taps, so one tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener passes the clicked view, so the single onViewClicked handler must tell
        // the sources apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgSignal, "field 'imgSignal' and method 'onViewClicked'");
    target.imgSignal = finder.castView(view, R.id.imgSignal, "field 'imgSignal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtWatchSignalInfo, "field 'txtWatchSignalInfo' and method 'onViewClicked'");
    target.txtWatchSignalInfo = finder.castView(view, R.id.txtWatchSignalInfo, "field 'txtWatchSignalInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike layoutBleInfo, this container gets no listener, and signal clicks come only from its
    // image and text.
    view = finder.findRequiredView(source, R.id.layoutSignalInfo, "field 'layoutSignalInfo'");
    target.layoutSignalInfo = view;
    view = finder.findRequiredView(source, R.id.imgBattery, "field 'imgBattery' and method 'onViewClicked'");
    target.imgBattery = finder.castView(view, R.id.imgBattery, "field 'imgBattery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtBatteryInfo, "field 'txtBatteryInfo' and method 'onViewClicked'");
    target.txtBatteryInfo = finder.castView(view, R.id.txtBatteryInfo, "field 'txtBatteryInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutBatteryInfo, "field 'layoutBatteryInfo'");
    target.layoutBatteryInfo = view;
    view = finder.findRequiredView(source, R.id.imgWatchPicture, "field 'imgWatchPicture'");
    target.imgWatchPicture = finder.castView(view, R.id.imgWatchPicture, "field 'imgWatchPicture'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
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
