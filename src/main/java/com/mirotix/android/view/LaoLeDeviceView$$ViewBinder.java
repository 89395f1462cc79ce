/*
 * Connects the fields of a LaoLeDeviceView to the views with the matching ids in the source, and
 * sends clicks on ten of those views to the view's single onViewClicked method. bind looks up each
 * view, casts it to the field's declared type, and for clickable ids attaches a debouncing
 * listener. Some ids fill a field and get a listener, some only fill a field, and five only get a
 * listener. unbind later clears the sixteen fields that bind filled.
 */
package com.mirotix.android.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

/**
 * T is bounded by LaoLeDeviceView so that these assignments compile against its package-private
 * fields from the same package.
 */
public class LaoLeDeviceView$$ViewBinder<T extends LaoLeDeviceView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activateView, "field 'activateView'");
    target.activateView = finder.castView(view, R.id.activateView, "field 'activateView'");
    view = finder.findRequiredView(source, R.id.vpShopFunc, "field 'vpShopFunc'");
    target.vpShopFunc = finder.castView(view, R.id.vpShopFunc, "field 'vpShopFunc'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.txtBPModel, "field 'txtBPModel'");
    target.txtBPModel = finder.castView(view, R.id.txtBPModel, "field 'txtBPModel'");
    // The layout id txtHRLabel feeds the field tvHRLabel, so the description names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.txtHRLabel, "field 'tvHRLabel'");
    target.tvHRLabel = finder.castView(view, R.id.txtHRLabel, "field 'tvHRLabel'");
    view = finder.findRequiredView(source, R.id.mTogBtnAutoHeartRate, "field 'mTogBtnAutoHeartRate'");
    target.mTogBtnAutoHeartRate = finder.castView(view, R.id.mTogBtnAutoHeartRate, "field 'mTogBtnAutoHeartRate'");
    view = finder.findRequiredView(source, R.id.mTogBtnAutoUploadHeartWaves, "field 'mTogBtnAutoUploadHeartWaves'");
    target.mTogBtnAutoUploadHeartWaves = finder.castView(view, R.id.mTogBtnAutoUploadHeartWaves, "field 'mTogBtnAutoUploadHeartWaves'");
    view = finder.findRequiredView(source, R.id.mTogBtnSitAlarm, "field 'mTogBtnSitAlarm'");
    target.mTogBtnSitAlarm = finder.castView(view, R.id.mTogBtnSitAlarm, "field 'mTogBtnSitAlarm'");
    // A view that is both stored and clickable has a description naming both the field and
    // onViewClicked, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.btnLayoutBP, "field 'btnLayoutBP' and method 'onViewClicked'");
    target.btnLayoutBP = finder.castView(view, R.id.btnLayoutBP, "field 'btnLayoutBP'");
    // A DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks, so a quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method, and the clicked view p0 carries the id that
        // onViewClicked switches on.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLayoutECG, "field 'btnLayoutECG' and method 'onViewClicked'");
    target.btnLayoutECG = finder.castView(view, R.id.btnLayoutECG, "field 'btnLayoutECG'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLayoutHR, "field 'btnLayoutHR' and method 'onViewClicked'");
    target.btnLayoutHR = finder.castView(view, R.id.btnLayoutHR, "field 'btnLayoutHR'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtHRime, "field 'txtHRime'");
    target.txtHRime = finder.castView(view, R.id.txtHRime, "field 'txtHRime'");
    view = finder.findRequiredView(source, R.id.txtSitAlarmTime, "field 'txtSitAlarmTime'");
    target.txtSitAlarmTime = finder.castView(view, R.id.txtSitAlarmTime, "field 'txtSitAlarmTime'");
    // The ids btnLayoutRemind and btnLayoutFence fill fields with the shorter names btnRemind and
    // btnFence.
    view = finder.findRequiredView(source, R.id.btnLayoutRemind, "field 'btnRemind' and method 'onViewClicked'");
    target.btnRemind = finder.castView(view, R.id.btnLayoutRemind, "field 'btnRemind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLayoutFence, "field 'btnFence' and method 'onViewClicked'");
    target.btnFence = finder.castView(view, R.id.btnLayoutFence, "field 'btnFence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deviceInfoView, "field 'deviceInfoView'");
    target.deviceInfoView = finder.castView(view, R.id.deviceInfoView, "field 'deviceInfoView'");
    // From here on the five views get only a click listener and no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.btnLayoutSitAlarm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLayoutLoc, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLayoutHisLoc, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLayoutCall, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLayoutRemoteCare, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.activateView = null;
    target.vpShopFunc = null;
    target.indicator = null;
    target.txtBPModel = null;
    target.tvHRLabel = null;
    target.mTogBtnAutoHeartRate = null;
    target.mTogBtnAutoUploadHeartWaves = null;
    target.mTogBtnSitAlarm = null;
    target.btnLayoutBP = null;
    target.btnLayoutECG = null;
    target.btnLayoutHR = null;
    target.txtHRime = null;
    target.txtSitAlarmTime = null;
    target.btnRemind = null;
    target.btnFence = null;
    target.deviceInfoView = null;
  }
}
