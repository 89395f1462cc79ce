/*
 * Wires each view that FunctionBPMonitorAct needs into its fields and routes clicks back to it,
 * using the ButterKnife Finder to look views up in source. bind runs one find-then-cast pair per
 * field, fourteen in all. For the five clickable views, the view just found also gets a debouncing
 * listener that forwards to the single onViewClicked method. unbind nulls the same fourteen fields
 * so the activity stops pointing at its views.
 */
package com.mirotix.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

/**
 * T is bounded by FunctionBPMonitorAct so bind can assign the activity's package-private fields
 * directly from this same package.
 */
public class FunctionBPMonitorAct$$ViewBinder<T extends com.mirotix.android.activity.FunctionBPMonitorAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once if an id is absent from source, and the description string
   * names the field and method in that error, so a layout change shows up on bind rather than
   * later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each lookup so the listener can be attached to the view just
    // found before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.activity_bp_ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.activity_bp_ivBack, "field 'ivBack'");
    // The debouncing listener filters out clicks that come in quick succession, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which tells the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_bp_tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.activity_bp_tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.activity_bp_rlCalendarBefore, "field 'rlCalendarBefore' and method 'onViewClicked'");
    target.rlCalendarBefore = finder.castView(view, R.id.activity_bp_rlCalendarBefore, "field 'rlCalendarBefore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_bp_rlCalendarNext, "field 'rlCalendarNext' and method 'onViewClicked'");
    target.rlCalendarNext = finder.castView(view, R.id.activity_bp_rlCalendarNext, "field 'rlCalendarNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_bp_tvCalendar, "field 'tvCalendar' and method 'onViewClicked'");
    target.tvCalendar = finder.castView(view, R.id.activity_bp_tvCalendar, "field 'tvCalendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_bp_llMonitor, "field 'llMonitor' and method 'onViewClicked'");
    target.llMonitor = finder.castView(view, R.id.activity_bp_llMonitor, "field 'llMonitor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_bp_ivRotate, "field 'ivRotate'");
    target.ivRotate = finder.castView(view, R.id.activity_bp_ivRotate, "field 'ivRotate'");
    view = finder.findRequiredView(source, R.id.activity_bp_tvMeasure, "field 'tvMeasure'");
    target.tvMeasure = finder.castView(view, R.id.activity_bp_tvMeasure, "field 'tvMeasure'");
    view = finder.findRequiredView(source, R.id.activity_bp_tvShrink, "field 'tvShrink'");
    target.tvShrink = finder.castView(view, R.id.activity_bp_tvShrink, "field 'tvShrink'");
    view = finder.findRequiredView(source, R.id.activity_bp_tvDiastole, "field 'tvDiastole'");
    target.tvDiastole = finder.castView(view, R.id.activity_bp_tvDiastole, "field 'tvDiastole'");
    view = finder.findRequiredView(source, R.id.activity_bp_tvStart, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.activity_bp_tvStart, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.activity_bp_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_bp_recyclerView, "field 'recyclerView'");
    // The id is used exactly as written on the activity's llNoData field, and both must match the
    // layout.
    view = finder.findRequiredView(source, R.id.activitiy_bp_llNoData, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.activitiy_bp_llNoData, "field 'llNoData'");
    // castView checks the found view against the field's type, CalendarWindow here, and fails on a
    // mismatch.
    view = finder.findRequiredView(source, R.id.activity_bp_calendarWindow, "field 'calendarWindow'");
    target.calendarWindow = finder.castView(view, R.id.activity_bp_calendarWindow, "field 'calendarWindow'");
  }

  /**
   * Clearing every field set in bind stops the activity from holding views after unbinding; the
   * click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.rlCalendarBefore = null;
    target.rlCalendarNext = null;
    target.tvCalendar = null;
    target.llMonitor = null;
    target.ivRotate = null;
    target.tvMeasure = null;
    target.tvShrink = null;
    target.tvDiastole = null;
    target.tvStart = null;
    target.recyclerView = null;
    target.llNoData = null;
    target.calendarWindow = null;
  }
}
