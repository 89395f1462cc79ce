/*
 * Binds the views of Le6SleepAnalysisAct's layout to its fields and attaches click listeners that
 * all call the activity's one onViewClicked handler. bind finds each id in the source with
 * findRequiredView, casts it to the field's type with castView and stores it on the target. unbind
 * sets the same fields back to null. bind must run before the activity uses any of these fields,
 * because initView reads them directly. The description strings passed with each lookup name the
 * field or method, so a missing view can be reported by that name.
 */
package com.mirotix.android.sport_l5.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class Le6SleepAnalysisAct$$ViewBinder<T extends Le6SleepAnalysisAct> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids makes binding fail instead of
   * leaving a null field. The local view variable is reused, so each listener must be attached
   * right after its own view is found.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.imgRightShare, "field 'imgRightShare'");
    target.imgRightShare = finder.castView(view, R.id.imgRightShare, "field 'imgRightShare'");
    view = finder.findRequiredView(source, R.id.imgDayAfter, "field 'imgDayAfter'");
    target.imgDayAfter = finder.castView(view, R.id.imgDayAfter, "field 'imgDayAfter'");
    view = finder.findRequiredView(source, R.id.txtCurrentDate, "field 'txtCurrentDate'");
    target.txtCurrentDate = finder.castView(view, R.id.txtCurrentDate, "field 'txtCurrentDate'");
    view = finder.findRequiredView(source, R.id.btnDayAfter, "field 'btnDayAfter' and method 'onViewClicked'");
    target.btnDayAfter = finder.castView(view, R.id.btnDayAfter, "field 'btnDayAfter'");
    // The debouncing listener hands the click to doClick, and onViewClicked then tells the three
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtSleepState, "field 'txtSleepState'");
    target.txtSleepState = finder.castView(view, R.id.txtSleepState, "field 'txtSleepState'");
    view = finder.findRequiredView(source, R.id.txtAllTime, "field 'txtAllTime'");
    target.txtAllTime = finder.castView(view, R.id.txtAllTime, "field 'txtAllTime'");
    view = finder.findRequiredView(source, R.id.txtDeepTime, "field 'txtDeepTime'");
    target.txtDeepTime = finder.castView(view, R.id.txtDeepTime, "field 'txtDeepTime'");
    view = finder.findRequiredView(source, R.id.txtShallTime, "field 'txtShallTime'");
    target.txtShallTime = finder.castView(view, R.id.txtShallTime, "field 'txtShallTime'");
    view = finder.findRequiredView(source, R.id.txtSoberTime, "field 'txtSoberTime'");
    target.txtSoberTime = finder.castView(view, R.id.txtSoberTime, "field 'txtSoberTime'");
    view = finder.findRequiredView(source, R.id.txtFallAsleepTime, "field 'txtFallAsleepTime'");
    target.txtFallAsleepTime = finder.castView(view, R.id.txtFallAsleepTime, "field 'txtFallAsleepTime'");
    view = finder.findRequiredView(source, R.id.txtWakeTime, "field 'txtWakeTime'");
    target.txtWakeTime = finder.castView(view, R.id.txtWakeTime, "field 'txtWakeTime'");
    view = finder.findRequiredView(source, R.id.txtEfficiency, "field 'txtEfficiency'");
    target.txtEfficiency = finder.castView(view, R.id.txtEfficiency, "field 'txtEfficiency'");
    view = finder.findRequiredView(source, R.id.btnMeasureInstructions, "field 'btnMeasureInstructions'");
    // Assigned without castView because the field's declared type is plain View.
    target.btnMeasureInstructions = view;
    // btnDayBefore and btnBack get only a listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.btnDayBefore, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind set, so the activity holds no view references after unbinding; the
   * click listeners are not removed from the views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.imgRightShare = null;
    target.imgDayAfter = null;
    target.txtCurrentDate = null;
    target.btnDayAfter = null;
    target.txtSleepState = null;
    target.txtAllTime = null;
    target.txtDeepTime = null;
    target.txtShallTime = null;
    target.txtSoberTime = null;
    target.txtFallAsleepTime = null;
    target.txtWakeTime = null;
    target.txtEfficiency = null;
    target.btnMeasureInstructions = null;
  }
}
