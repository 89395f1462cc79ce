/*
 * Wires the views of an L5DeviceView after inflation. bind looks up each required view in source
 * by id, casts it and stores it in the target's fields. It also puts a debouncing click listener
 * on ten of the views, and each listener forwards to target.onViewClicked. Eight views are kept as
 * fields; five are found only so they can get a listener. unbind nulls the eight stored fields and
 * leaves the listeners on the views.
 */
package com.mirotix.android.sport_l5.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.FuncShopCircleIndicator;

/**
 * T is bounded by L5DeviceView so the target's fields and onViewClicked can be reached directly;
 * the fields have default access, so the binder must stay in the same package.
 */
public class L5DeviceView$$ViewBinder<T extends L5DeviceView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup, so each listener below is attached to the
    // view found just before it.
    view = finder.findRequiredView(source, R.id.l5_deviceInfoView, "field 'deviceInfoView'");
    target.deviceInfoView = (L5DeviceInfoView) finder.castView(view, R.id.l5_deviceInfoView, "field 'deviceInfoView'");
    view = finder.findRequiredView(source, R.id.l5_vpShopFunc, "field 'vpShopFunc'");
    target.vpShopFunc = (ViewPager) finder.castView(view, R.id.l5_vpShopFunc, "field 'vpShopFunc'");
    view = finder.findRequiredView(source, R.id.l5_indicator, "field 'indicator'");
    target.indicator = (FuncShopCircleIndicator) finder.castView(view, R.id.l5_indicator, "field 'indicator'");
    // The description names both the field and the method because this one view supplies both; the
    // same pattern repeats for the next four views.
    view = finder.findRequiredView(source, R.id.l5_btnFindPhone, "field 'btnFindPhone' and method 'onViewClicked'");
    target.btnFindPhone = (RelativeLayout) finder.castView(view, R.id.l5_btnFindPhone, "field 'btnFindPhone'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap reaches onViewClicked once; that one shared method
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l5_btnSetUnit, "field 'btnSetUnit' and method 'onViewClicked'");
    target.btnSetUnit = (RelativeLayout) finder.castView(view, R.id.l5_btnSetUnit, "field 'btnSetUnit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l5_btnSetPersonalInfo, "field 'btnSetPersonalInfo' and method 'onViewClicked'");
    target.btnSetPersonalInfo = (RelativeLayout) finder.castView(view, R.id.l5_btnSetPersonalInfo, "field 'btnSetPersonalInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l5_mTogBtnPhoneNotification, "field 'mTogBtnPhoneNotification' and method 'onViewClicked'");
    target.mTogBtnPhoneNotification = (ToggleButton) finder.castView(view, R.id.l5_mTogBtnPhoneNotification, "field 'mTogBtnPhoneNotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l5_mTogBtnMsnNotification, "field 'mTogBtnMsnNotification' and method 'onViewClicked'");
    target.mTogBtnMsnNotification = (ToggleButton) finder.castView(view, R.id.l5_mTogBtnMsnNotification, "field 'mTogBtnMsnNotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are not stored, so L5DeviceView can tell them apart only by the id of
    // the clicked View it receives.
    view = finder.findRequiredView(source, R.id.l5_btnAppNotification, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l5_btnTakePhoto, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l5_btnAlarmClock, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l5_btnLayoutSitAlarm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.l5_btnWXbind, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.deviceInfoView = null;
    target.vpShopFunc = null;
    target.indicator = null;
    target.btnFindPhone = null;
    target.btnSetUnit = null;
    target.btnSetPersonalInfo = null;
    target.mTogBtnPhoneNotification = null;
    target.mTogBtnMsnNotification = null;
  }
}
