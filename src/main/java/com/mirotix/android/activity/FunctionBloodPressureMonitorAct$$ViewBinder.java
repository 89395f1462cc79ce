/*
 * Binds the blood pressure monitor screen's views to fields on a FunctionBloodPressureMonitorAct
 * and routes clicks from seven controls into its single onViewClicked method. bind must run after
 * the target's layout is in place, since it looks each view up by resource id in the given source.
 * unbind later clears the fields that bind set.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

/**
 * Butter Knife style binder: the target's view fields are written directly, so they must be
 * reachable from this package.
 */
public class FunctionBloodPressureMonitorAct$$ViewBinder<T extends com.mirotix.android.activity.FunctionBloodPressureMonitorAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Assigns 21 fields and attaches 7 click listeners, in declaration order; the first id that
   * cannot be found stops binding there.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for each lookup, so a listener is always attached to the
    // view found just before it.
    View view;
    // A required lookup fails with an exception naming the description string, here "field
    // 'txtTitle'", instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    // castView takes its target type from the field being assigned, so a layout view of the wrong
    // class fails here with the same description.
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtHighPressure, "field 'txtHighPressure'");
    target.txtHighPressure = finder.castView(view, R.id.txtHighPressure, "field 'txtHighPressure'");
    view = finder.findRequiredView(source, R.id.txtLowPressure, "field 'txtLowPressure'");
    target.txtLowPressure = finder.castView(view, R.id.txtLowPressure, "field 'txtLowPressure'");
    view = finder.findRequiredView(source, R.id.txtHeartRate, "field 'txtHeartRate'");
    target.txtHeartRate = finder.castView(view, R.id.txtHeartRate, "field 'txtHeartRate'");
    view = finder.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layoutBottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.imgTime, "field 'imgTime'");
    target.imgTime = finder.castView(view, R.id.imgTime, "field 'imgTime'");
    view = finder.findRequiredView(source, R.id.txtBloodCheckTime, "field 'txtBloodCheckTime'");
    target.txtBloodCheckTime = finder.castView(view, R.id.txtBloodCheckTime, "field 'txtBloodCheckTime'");
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.imgRight, "field 'imgRight'");
    // The description names both the field and the handler, so a missing btnTypeCut is reported as
    // breaking both bindings.
    view = finder.findRequiredView(source, R.id.btnTypeCut, "field 'btnTypeCut' and method 'onViewClicked'");
    target.btnTypeCut = finder.castView(view, R.id.btnTypeCut, "field 'btnTypeCut'");
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on.
    // onViewClicked therefore receives views from several ids and must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txtBPState, "field 'txtBPState'");
    target.txtBPState = finder.castView(view, R.id.txtBPState, "field 'txtBPState'");
    view = finder.findRequiredView(source, R.id.txtBPLevel, "field 'txtBPLevel'");
    target.txtBPLevel = finder.castView(view, R.id.txtBPLevel, "field 'txtBPLevel'");
    view = finder.findRequiredView(source, R.id.layoutBPImg, "field 'layoutBPImg' and method 'onViewClicked'");
    target.layoutBPImg = finder.castView(view, R.id.layoutBPImg, "field 'layoutBPImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txtSuggest, "field 'txtSuggest'");
    target.txtSuggest = finder.castView(view, R.id.txtSuggest, "field 'txtSuggest'");
    view = finder.findRequiredView(source, R.id.txtNoDataTips, "field 'txtNoDataTips'");
    target.txtNoDataTips = finder.castView(view, R.id.txtNoDataTips, "field 'txtNoDataTips'");
    view = finder.findRequiredView(source, R.id.txtLabel, "field 'txtLabel'");
    target.txtLabel = finder.castView(view, R.id.txtLabel, "field 'txtLabel'");
    // btnBPTips is both stored in a field and given a click listener, like btnTypeCut,
    // layoutBPImg, btnBloodPressureHist and btnBPReSet.
    view = finder.findRequiredView(source, R.id.btnBPTips, "field 'btnBPTips' and method 'onViewClicked'");
    target.btnBPTips = finder.castView(view, R.id.btnBPTips, "field 'btnBPTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutBPNoData, "field 'layoutBPNoData'");
    target.layoutBPNoData = finder.castView(view, R.id.layoutBPNoData, "field 'layoutBPNoData'");
    view = finder.findRequiredView(source, R.id.btnBloodPressureHist, "field 'btnBloodPressureHist' and method 'onViewClicked'");
    target.btnBloodPressureHist = finder.castView(view, R.id.btnBloodPressureHist, "field 'btnBloodPressureHist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBPReSet, "field 'btnBPReSet' and method 'onViewClicked'");
    target.btnBPReSet = finder.castView(view, R.id.btnBPReSet, "field 'btnBPReSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutLabel, "field 'layoutLabel'");
    target.layoutLabel = finder.castView(view, R.id.layoutLabel, "field 'layoutLabel'");
    // btnBack and btnShare are looked up only to attach listeners; no field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnShare, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Nulls the same 21 fields bind assigned, so the target no longer holds those views. Click
   * listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind set them, which makes it easy to check that each
    // one set in bind is also cleared here.
    target.txtTitle = null;
    target.txtHighPressure = null;
    target.txtLowPressure = null;
    target.txtHeartRate = null;
    target.layoutBottom = null;
    target.imgTime = null;
    target.txtBloodCheckTime = null;
    target.txtRight = null;
    target.imgRight = null;
    target.btnTypeCut = null;
    target.txtBPState = null;
    target.txtBPLevel = null;
    target.layoutBPImg = null;
    target.txtSuggest = null;
    target.txtNoDataTips = null;
    target.txtLabel = null;
    target.btnBPTips = null;
    target.layoutBPNoData = null;
    target.btnBloodPressureHist = null;
    target.btnBPReSet = null;
    target.layoutLabel = null;
  }
}
