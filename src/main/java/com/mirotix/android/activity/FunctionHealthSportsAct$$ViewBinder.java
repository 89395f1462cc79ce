/*
 * Connects a FunctionHealthSportsAct to its layout for ButterKnife. bind looks up each view by id
 * in the source, casts it into the matching field of the target, and attaches debounced click
 * listeners that all forward to target.onViewClicked. Five views forward clicks, and two of them,
 * btnBack and layoutDayBefore, get only a listener and no field. unbind sets the sixteen bound
 * fields back to null, so it belongs after bind, and the fields are not usable once it has run.
 */
package com.mirotix.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

/**
 * The type bound lets the binder write the activity's fields and call onViewClicked directly, so
 * those members must not be private.
 */
public class FunctionHealthSportsAct$$ViewBinder<T extends com.mirotix.android.activity.FunctionHealthSportsAct> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup; the listeners below capture target, not view.
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the id is
    // missing from the layout, and castView fails the same way when the view's type does not fit
    // the field.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = finder.castView(view, R.id.imgRight, "field 'imgRight'");
    // DebouncingOnClickListener collapses rapid repeat clicks. Each click passes the clicked view,
    // so the single onViewClicked can tell the five sources apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnStepShare, "field 'btnStepShare' and method 'onViewClicked'");
    target.btnStepShare = finder.castView(view, R.id.btnStepShare, "field 'btnStepShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txtCurrentDate, "field 'txtCurrentDate'");
    target.txtCurrentDate = finder.castView(view, R.id.txtCurrentDate, "field 'txtCurrentDate'");
    view = finder.findRequiredView(source, R.id.imgDayAfter, "field 'imgDayAfter'");
    target.imgDayAfter = finder.castView(view, R.id.imgDayAfter, "field 'imgDayAfter'");
    view = finder.findRequiredView(source, R.id.layoutDayAfter, "field 'layoutDayAfter' and method 'onViewClicked'");
    target.layoutDayAfter = finder.castView(view, R.id.layoutDayAfter, "field 'layoutDayAfter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Several field names differ from their ids: mStepProgressBar comes from circleView,
    // txtHeartRateUnit from txtLabelRight, heartRateView from layoutHeartRate and txtDevBusy from
    // txtDevBusy1. A renamed layout id has to be changed here, not in the field name.
    view = finder.findRequiredView(source, R.id.circleView, "field 'mStepProgressBar'");
    target.mStepProgressBar = finder.castView(view, R.id.circleView, "field 'mStepProgressBar'");
    view = finder.findRequiredView(source, R.id.txtSetpTarget, "field 'txtSetpTarget'");
    target.txtSetpTarget = finder.castView(view, R.id.txtSetpTarget, "field 'txtSetpTarget'");
    view = finder.findRequiredView(source, R.id.layoutTarget, "field 'layoutTarget'");
    target.layoutTarget = finder.castView(view, R.id.layoutTarget, "field 'layoutTarget'");
    view = finder.findRequiredView(source, R.id.layoutHist, "field 'layoutHist'");
    target.layoutHist = finder.castView(view, R.id.layoutHist, "field 'layoutHist'");
    view = finder.findRequiredView(source, R.id.txtStep, "field 'txtStep'");
    target.txtStep = finder.castView(view, R.id.txtStep, "field 'txtStep'");
    view = finder.findRequiredView(source, R.id.txtRealTimeHeartRate, "field 'txtRealTimeHeartRate'");
    target.txtRealTimeHeartRate = finder.castView(view, R.id.txtRealTimeHeartRate, "field 'txtRealTimeHeartRate'");
    view = finder.findRequiredView(source, R.id.txtLabelRight, "field 'txtHeartRateUnit'");
    target.txtHeartRateUnit = finder.castView(view, R.id.txtLabelRight, "field 'txtHeartRateUnit'");
    view = finder.findRequiredView(source, R.id.layoutHeartRate, "field 'heartRateView'");
    target.heartRateView = finder.castView(view, R.id.layoutHeartRate, "field 'heartRateView'");
    view = finder.findRequiredView(source, R.id.lvHealthSport, "field 'lvHealthSport'");
    target.lvHealthSport = finder.castView(view, R.id.lvHealthSport, "field 'lvHealthSport'");
    // The quoted description appears only in error messages; it does not choose the field.
    view = finder.findRequiredView(source, R.id.txtDevBusy1, "field 'txtDevBusy'");
    target.txtDevBusy = finder.castView(view, R.id.txtDevBusy1, "field 'txtDevBusy'");
    // No field is assigned for btnBack or layoutDayBefore; these lookups exist only to attach the
    // click listener.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutDayBefore, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.imgRight = null;
    target.btnStepShare = null;
    target.txtCurrentDate = null;
    target.imgDayAfter = null;
    target.layoutDayAfter = null;
    target.mStepProgressBar = null;
    target.txtSetpTarget = null;
    target.layoutTarget = null;
    target.layoutHist = null;
    target.txtStep = null;
    target.txtRealTimeHeartRate = null;
    target.txtHeartRateUnit = null;
    target.heartRateView = null;
    target.lvHealthSport = null;
    target.txtDevBusy = null;
  }
}
