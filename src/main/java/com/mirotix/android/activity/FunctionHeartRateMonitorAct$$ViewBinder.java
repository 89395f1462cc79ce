/*
 * Binds the heart rate monitor screen's views to fields on the activity and sends clicks from
 * seven of them to one handler, onViewClicked. bind looks up each view by resource id through the
 * ButterKnife Finder, casts it to the field's declared type and stores it on the target. Each view
 * that also has a listener gets a debouncing one. unbind clears the same sixteen fields, so bind
 * must run before the fields are read and unbind after the views are no longer needed.
 */
package com.mirotix.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.thirdparty.calendar.CalendarWindow;

/**
 * Generic over the activity type, so a subclass of the activity can be bound too. Fields are
 * assigned directly, so none of them may be private on the target.
 */
public class FunctionHeartRateMonitorAct$$ViewBinder<T extends com.mirotix.android.activity.FunctionHeartRateMonitorAct> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup, so each setOnClickListener call attaches
   * to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when the id is not in the layout.
    // Required lookups fail fast instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All seven listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.activity_hr_layoutTimeSelect, "field 'layoutTimeSelect'");
    target.layoutTimeSelect = finder.castView(view, R.id.activity_hr_layoutTimeSelect, "field 'layoutTimeSelect'");
    view = finder.findRequiredView(source, R.id.activity_hr_rlCalendarBefore, "field 'rlCalendarBefore' and method 'onViewClicked'");
    target.rlCalendarBefore = finder.castView(view, R.id.activity_hr_rlCalendarBefore, "field 'rlCalendarBefore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_hr_rlCalendarNext, "field 'rlCalendarNext' and method 'onViewClicked'");
    target.rlCalendarNext = finder.castView(view, R.id.activity_hr_rlCalendarNext, "field 'rlCalendarNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_hr_tvCalendar, "field 'tvCalendar' and method 'onViewClicked'");
    target.tvCalendar = finder.castView(view, R.id.activity_hr_tvCalendar, "field 'tvCalendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.imgRight, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.btnHrShare, "field 'btnHrShare' and method 'onViewClicked'");
    target.btnHrShare = finder.castView(view, R.id.btnHrShare, "field 'btnHrShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgRotate, "field 'imgRotate'");
    target.imgRotate = finder.castView(view, R.id.imgRotate, "field 'imgRotate'");
    // The field name and the id differ: txtHeartRateNum is stored in txtResult. A rename must
    // change both this description and the assignment.
    view = finder.findRequiredView(source, R.id.txtHeartRateNum, "field 'txtResult'");
    target.txtResult = finder.castView(view, R.id.txtHeartRateNum, "field 'txtResult'");
    view = finder.findRequiredView(source, R.id.txtStartMeasure, "field 'txtStartMeasure'");
    target.txtStartMeasure = finder.castView(view, R.id.txtStartMeasure, "field 'txtStartMeasure'");
    view = finder.findRequiredView(source, R.id.btnStartMonitor, "field 'btnStartMonitor' and method 'onViewClicked'");
    target.btnStartMonitor = finder.castView(view, R.id.btnStartMonitor, "field 'btnStartMonitor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMeasureStandard, "field 'btnMeasureStandard' and method 'onViewClicked'");
    target.btnMeasureStandard = finder.castView(view, R.id.btnMeasureStandard, "field 'btnMeasureStandard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler view is only stored here. Its adapter and layout manager are not set by this
    // binder.
    view = finder.findRequiredView(source, R.id.activity_hr_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_hr_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layoutHRNoData, "field 'layoutHRNoData'");
    target.layoutHRNoData = finder.castView(view, R.id.layoutHRNoData, "field 'layoutHRNoData'");
    // castView fails if the layout element under this id is not a CalendarWindow, or a subtype of
    // it.
    view = finder.findRequiredView(source, R.id.activity_hr_calendarWindow, "field 'calendarWindow'");
    target.calendarWindow = finder.castView(view, R.id.activity_hr_calendarWindow, "field 'calendarWindow'");
  }

  /**
   * Sets every field from bind back to null so the activity stops holding view references. The
   * click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.txtTitle = null;
    target.layoutTimeSelect = null;
    target.rlCalendarBefore = null;
    target.rlCalendarNext = null;
    target.tvCalendar = null;
    target.imgRight = null;
    target.btnHrShare = null;
    target.imgRotate = null;
    target.txtResult = null;
    target.txtStartMeasure = null;
    target.btnStartMonitor = null;
    target.btnMeasureStandard = null;
    target.recyclerView = null;
    target.layoutHRNoData = null;
    target.calendarWindow = null;
  }
}
