/*
 * Connects the sleep analysis screen's views to the target. bind stores the title, the share icon,
 * the current date, the next-day icon and button, and eight sleep text views in the target. It
 * sends debounced clicks from the next-day, previous-day, measure instructions, back and right
 * buttons to the target's onViewClicked, passing the clicked view. Of these five buttons only
 * btnDayAfter is also stored; the other four are only click sources. unbind clears all thirteen
 * stored fields.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class FunctionSleepAnalysisAct$$ViewBinder<T extends FunctionSleepAnalysisAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.imgRightShare, "field 'imgRightShare'");
    target.imgRightShare = finder.castView(view, R.id.imgRightShare, "field 'imgRightShare'");
    view = finder.findRequiredView(source, R.id.txtCurrentDate, "field 'txtCurrentDate'");
    target.txtCurrentDate = finder.castView(view, R.id.txtCurrentDate, "field 'txtCurrentDate'");
    view = finder.findRequiredView(source, R.id.imgDayAfter, "field 'imgDayAfter'");
    target.imgDayAfter = finder.castView(view, R.id.imgDayAfter, "field 'imgDayAfter'");
    // The next-day button is both stored and clickable, while imgDayAfter is only stored, so this
    // class wires no clicks to the icon itself.
    view = finder.findRequiredView(source, R.id.btnDayAfter, "field 'btnDayAfter' and method 'onViewClicked'");
    target.btnDayAfter = finder.castView(view, R.id.btnDayAfter, "field 'btnDayAfter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eight text views from txtAllTime to txtSleepState are only stored; none of them gets a
    // listener.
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
    view = finder.findRequiredView(source, R.id.txtSleepState, "field 'txtSleepState'");
    target.txtSleepState = finder.castView(view, R.id.txtSleepState, "field 'txtSleepState'");
    // From here on, views are looked up only to attach listeners; bind keeps no reference to them,
    // so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btnMeasureInstructions, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the next-day button, the previous-day button is click-only, so the target cannot
    // reach it through a field.
    view = finder.findRequiredView(source, R.id.btnDayBefore, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fields are cleared in the order bind set them; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.imgRightShare = null;
    target.txtCurrentDate = null;
    target.imgDayAfter = null;
    target.btnDayAfter = null;
    target.txtAllTime = null;
    target.txtDeepTime = null;
    target.txtShallTime = null;
    target.txtSoberTime = null;
    target.txtFallAsleepTime = null;
    target.txtWakeTime = null;
    target.txtEfficiency = null;
    target.txtSleepState = null;
  }
}
