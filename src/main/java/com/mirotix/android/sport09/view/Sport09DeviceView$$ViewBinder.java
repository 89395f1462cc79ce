/*
 * Binds the device screen's views by id into the target's fields and sends every button's click to
 * the target's single onViewClicked(View), which tells the buttons apart by id. bind must run
 * after the layout is inflated, because each lookup is required. unbind clears the fields that
 * bind set, so the views are not held after the screen goes away.
 */
package com.mirotix.android.sport09.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.FuncShopCircleIndicator;

public class Sport09DeviceView$$ViewBinder<T extends Sport09DeviceView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout;
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.vpShopFunc, "field 'vpShopFunc'");
    target.vpShopFunc = finder.castView(view, R.id.vpShopFunc, "field 'vpShopFunc'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.deviceInfoView, "field 'deviceInfoView'");
    target.deviceInfoView = finder.castView(view, R.id.deviceInfoView, "field 'deviceInfoView'");
    // A view that is both a field and a click target is looked up once, stored in the field, and
    // then given a listener.
    view = finder.findRequiredView(source, R.id.mTogBtnMsnNotification, "field 'mTogBtnMsnNotification' and method 'onViewClicked'");
    target.mTogBtnMsnNotification = finder.castView(view, R.id.mTogBtnMsnNotification, "field 'mTogBtnMsnNotification'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one tap can't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTogBtnPhoneNotification, "field 'mTogBtnPhoneNotification' and method 'onViewClicked'");
    target.mTogBtnPhoneNotification = finder.castView(view, R.id.mTogBtnPhoneNotification, "field 'mTogBtnPhoneNotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnFindPhone, "field 'btnFindPhone' and method 'onViewClicked'");
    target.btnFindPhone = finder.castView(view, R.id.btnFindPhone, "field 'btnFindPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSetPersonalInfo, "field 'btnSetPersonalInfo' and method 'onViewClicked'");
    target.btnSetPersonalInfo = finder.castView(view, R.id.btnSetPersonalInfo, "field 'btnSetPersonalInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSetUnit, "field 'btnSetUnit' and method 'onViewClicked'");
    target.btnSetUnit = finder.castView(view, R.id.btnSetUnit, "field 'btnSetUnit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The SOS and app-notification buttons are bound only for their clicks; no field holds them,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnSetSosInfo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnAppNotification, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.vpShopFunc = null;
    target.indicator = null;
    target.deviceInfoView = null;
    target.mTogBtnMsnNotification = null;
    target.mTogBtnPhoneNotification = null;
    target.btnFindPhone = null;
    target.btnSetPersonalInfo = null;
    target.btnSetUnit = null;
  }
}
