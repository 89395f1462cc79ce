/*
 * Binds the step activity's view fields and click handling to the views of a layout source, and
 * clears those fields again on unbind. bind looks up each view by resource id through the Finder,
 * casts it into the matching field on the target, and gives four clickable views a debouncing
 * listener that forwards to target.onViewClicked. unbind nulls every field that bind assigned. The
 * fields stay null until bind has run.
 */
package com.mirotix.android.sport_l5.activity;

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

/**
 * T is bounded by Le6StepInfoAct, so the binder can write that class's package-private fields
 * directly; it also works for any subclass.
 */
public class Le6StepInfoAct$$ViewBinder<T extends Le6StepInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup, so each setOnClickListener call must
    // come right after the lookup of the view it belongs to.
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted text names the
    // field or method so that the error points at the binding that broke.
    view = finder.findRequiredView(source, R.id.le6_txtTitle, "field 'txtTitle'");
    // castView converts the found view to the field's declared type; the same description string
    // is used if that cast fails.
    target.txtTitle = finder.castView(view, R.id.le6_txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.le6_imgRight, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.le6_imgRight, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.le6_btnStepShare, "field 'btnStepShare' and method 'onViewClicked'");
    target.btnStepShare = finder.castView(view, R.id.le6_btnStepShare, "field 'btnStepShare'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners send clicks to the same onViewClicked, which tells the views apart by
        // their ids.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.le6_txtCurrentDate, "field 'txtCurrentDate'");
    target.txtCurrentDate = finder.castView(view, R.id.le6_txtCurrentDate, "field 'txtCurrentDate'");
    view = finder.findRequiredView(source, R.id.le6_imgDayAfter, "field 'imgDayAfter'");
    target.imgDayAfter = finder.castView(view, R.id.le6_imgDayAfter, "field 'imgDayAfter'");
    view = finder.findRequiredView(source, R.id.le6_layoutDayAfter, "field 'layoutDayAfter' and method 'onViewClicked'");
    target.layoutDayAfter = finder.castView(view, R.id.le6_layoutDayAfter, "field 'layoutDayAfter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.le6_circleView, "field 'mStepProgressBar'");
    target.mStepProgressBar = finder.castView(view, R.id.le6_circleView, "field 'mStepProgressBar'");
    view = finder.findRequiredView(source, R.id.le6_txtSetpTarget, "field 'txtSetpTarget'");
    target.txtSetpTarget = finder.castView(view, R.id.le6_txtSetpTarget, "field 'txtSetpTarget'");
    view = finder.findRequiredView(source, R.id.le6_layoutTarget, "field 'layoutTarget'");
    target.layoutTarget = finder.castView(view, R.id.le6_layoutTarget, "field 'layoutTarget'");
    view = finder.findRequiredView(source, R.id.le6_layoutHist, "field 'layoutHist'");
    target.layoutHist = finder.castView(view, R.id.le6_layoutHist, "field 'layoutHist'");
    view = finder.findRequiredView(source, R.id.le6_txtStep, "field 'txtStep'");
    target.txtStep = finder.castView(view, R.id.le6_txtStep, "field 'txtStep'");
    view = finder.findRequiredView(source, R.id.le6_txtRealTimeHeartRate, "field 'txtRealTimeHeartRate'");
    target.txtRealTimeHeartRate = finder.castView(view, R.id.le6_txtRealTimeHeartRate, "field 'txtRealTimeHeartRate'");
    // The layout id and the field name differ here, so renaming either one must keep this pair in
    // step.
    view = finder.findRequiredView(source, R.id.le6_txtLabelRight, "field 'txtHeartRateUnit'");
    target.txtHeartRateUnit = finder.castView(view, R.id.le6_txtLabelRight, "field 'txtHeartRateUnit'");
    view = finder.findRequiredView(source, R.id.le6_layoutHeartRate, "field 'heartRateView'");
    target.heartRateView = finder.castView(view, R.id.le6_layoutHeartRate, "field 'heartRateView'");
    view = finder.findRequiredView(source, R.id.le6_lvHealthSport, "field 'lvHealthSport'");
    target.lvHealthSport = finder.castView(view, R.id.le6_lvHealthSport, "field 'lvHealthSport'");
    view = finder.findRequiredView(source, R.id.le6_txtDevBusy1, "field 'txtDevBusy'");
    target.txtDevBusy = finder.castView(view, R.id.le6_txtDevBusy1, "field 'txtDevBusy'");
    // The back view and the previous-day view are bound only for clicks and get no field, which is
    // why unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.le6_btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.le6_layoutDayBefore, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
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
