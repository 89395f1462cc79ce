/*
 * Connects the views of a step-info screen to the fields of a StepInfoAct and sends four of their
 * clicks to its onViewClicked handler. bind looks up each required view by resource id inside the
 * given source, casts it to the field's type and stores it in the target. The share button, the
 * next-day layout, the back button and the previous-day layout each also get a debouncing click
 * listener. unbind later clears the sixteen fields that bind set, so it belongs after bind once
 * the views are no longer used.
 */
package com.mirotix.android.sport09.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.ExpandListView;
import com.mirotix.android.view.StepProgressBar;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class StepInfoAct$$ViewBinder<T extends com.mirotix.android.sport09.activity.StepInfoAct> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup. A missing id or a wrong view type makes
   * Butter Knife throw with the quoted description in its message, which stops binding partway and
   * leaves only the earlier fields assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.imgRight, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.btnStepShare, "field 'btnStepShare' and method 'onViewClicked'");
    target.btnStepShare = finder.castView(view, R.id.btnStepShare, "field 'btnStepShare'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap runs the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All four listeners call the same method with the clicked view, so onViewClicked has to
          // tell them apart by that view's id.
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
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The field name does not match the id here: the view with id circleView is cast to the type
    // of mStepProgressBar.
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
    // The txtLabelRight id fills the txtHeartRateUnit field, so the layout's label view holds the
    // heart-rate unit.
    view = finder.findRequiredView(source, R.id.txtLabelRight, "field 'txtHeartRateUnit'");
    target.txtHeartRateUnit = finder.castView(view, R.id.txtLabelRight, "field 'txtHeartRateUnit'");
    view = finder.findRequiredView(source, R.id.layoutHeartRate, "field 'heartRateView'");
    target.heartRateView = finder.castView(view, R.id.layoutHeartRate, "field 'heartRateView'");
    view = finder.findRequiredView(source, R.id.lvHealthSport, "field 'lvHealthSport'");
    target.lvHealthSport = finder.castView(view, R.id.lvHealthSport, "field 'lvHealthSport'");
    // The id ends in 1 while the field does not, so a search by field name alone will not find
    // this view.
    view = finder.findRequiredView(source, R.id.txtDevBusy1, "field 'txtDevBusy'");
    target.txtDevBusy = finder.castView(view, R.id.txtDevBusy1, "field 'txtDevBusy'");
    // The back button and the previous-day layout get only a listener and no field, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutDayBefore, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the field references are set to null; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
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
