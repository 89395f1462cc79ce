/*
 * Connects the activity's view fields to the views in its inflated layout and sends four clickable
 * views to one click handler. bind looks up each id in source through the ButterKnife finder,
 * casts the view to the field's type and assigns it to target, reusing one local variable for
 * every lookup. unbind later clears the same sixteen fields. bind must run after the layout is set
 * and before any code reads the fields.
 */
package com.mirotix.android.sportle6.activity;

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

public class Le6StepInfoAct$$ViewBinder<T extends Le6StepInfoAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails when the id is absent from source, and its description string names
   * the field and method so the failure points at the right member. The cast step checks the
   * view's class against the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.le6_txtTitle, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.le6_txtTitle, "field 'txtTitle'");
    view = (View) finder.findRequiredView(source, R.id.le6_imgRight, "field 'imgRight'");
    target.imgRight = (ImageView) finder.castView(view, R.id.le6_imgRight, "field 'imgRight'");
    // Lookup and cast work on the same view, so the listener set just after is attached to the
    // same share button that the field holds.
    view = (View) finder.findRequiredView(source, R.id.le6_btnStepShare, "field 'btnStepShare' and method 'onViewClicked'");
    target.btnStepShare = (FrameLayout) finder.castView(view, R.id.le6_btnStepShare, "field 'btnStepShare'");
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, then
    // forwards the view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.le6_txtCurrentDate, "field 'txtCurrentDate'");
    target.txtCurrentDate = (TextView) finder.castView(view, R.id.le6_txtCurrentDate, "field 'txtCurrentDate'");
    view = (View) finder.findRequiredView(source, R.id.le6_imgDayAfter, "field 'imgDayAfter'");
    target.imgDayAfter = (ImageView) finder.castView(view, R.id.le6_imgDayAfter, "field 'imgDayAfter'");
    view = (View) finder.findRequiredView(source, R.id.le6_layoutDayAfter, "field 'layoutDayAfter' and method 'onViewClicked'");
    target.layoutDayAfter = (RelativeLayout) finder.castView(view, R.id.le6_layoutDayAfter, "field 'layoutDayAfter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.le6_circleView, "field 'mStepProgressBar'");
    target.mStepProgressBar = (StepProgressBar) finder.castView(view, R.id.le6_circleView, "field 'mStepProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.le6_txtSetpTarget, "field 'txtSetpTarget'");
    target.txtSetpTarget = (TextView) finder.castView(view, R.id.le6_txtSetpTarget, "field 'txtSetpTarget'");
    view = (View) finder.findRequiredView(source, R.id.le6_layoutTarget, "field 'layoutTarget'");
    target.layoutTarget = (LinearLayout) finder.castView(view, R.id.le6_layoutTarget, "field 'layoutTarget'");
    view = (View) finder.findRequiredView(source, R.id.le6_layoutHist, "field 'layoutHist'");
    target.layoutHist = (LinearLayout) finder.castView(view, R.id.le6_layoutHist, "field 'layoutHist'");
    view = (View) finder.findRequiredView(source, R.id.le6_txtStep, "field 'txtStep'");
    target.txtStep = (TextView) finder.castView(view, R.id.le6_txtStep, "field 'txtStep'");
    view = (View) finder.findRequiredView(source, R.id.le6_txtRealTimeHeartRate, "field 'txtRealTimeHeartRate'");
    target.txtRealTimeHeartRate = (TextView) finder.castView(view, R.id.le6_txtRealTimeHeartRate, "field 'txtRealTimeHeartRate'");
    // The unit text is bound to the le6_txtLabelRight id, so the field name and the id differ
    // here.
    view = (View) finder.findRequiredView(source, R.id.le6_txtLabelRight, "field 'txtHeartRateUnit'");
    target.txtHeartRateUnit = (TextView) finder.castView(view, R.id.le6_txtLabelRight, "field 'txtHeartRateUnit'");
    view = (View) finder.findRequiredView(source, R.id.le6_layoutHeartRate, "field 'heartRateView'");
    target.heartRateView = (RelativeLayout) finder.castView(view, R.id.le6_layoutHeartRate, "field 'heartRateView'");
    view = (View) finder.findRequiredView(source, R.id.le6_lvHealthSport, "field 'lvHealthSport'");
    target.lvHealthSport = (ExpandListView) finder.castView(view, R.id.le6_lvHealthSport, "field 'lvHealthSport'");
    view = (View) finder.findRequiredView(source, R.id.le6_txtDevBusy1, "field 'txtDevBusy'");
    target.txtDevBusy = (TextView) finder.castView(view, R.id.le6_txtDevBusy1, "field 'txtDevBusy'");
    // The back button and the previous-day layout get only a listener and no field, which is why
    // unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.le6_btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.le6_layoutDayBefore, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the activity stops holding the views; listeners set in bind stay on
   * the views themselves.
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
