/*
 * Connects a ShareSportAct to its layout through ButterKnife: bind finds each required view by id
 * in source, casts it to the matching field's type and stores it on the target, and unbind nulls
 * those fields again. layoutShare and the back button each get a debouncing click listener that
 * calls the target's shared onViewClicked with the tapped view. Unlike the other share screens,
 * the back button is not kept in a field, so it is located only to attach its listener.
 */
package com.mirotix.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class ShareSportAct$$ViewBinder<T extends ShareSportAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A failed lookup or cast throws at that step, leaving later fields such as the text views
    // unset.
    view = finder.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.shareView = finder.castView(view, R.id.shareView, "field 'shareView'");
    view = finder.findRequiredView(source, R.id.shareMarker, "field 'shareMarker'");
    target.shareMarker = finder.castView(view, R.id.shareMarker, "field 'shareMarker'");
    view = finder.findRequiredView(source, R.id.layoutShare, "field 'layoutShare' and method 'onViewClicked'");
    target.layoutShare = finder.castView(view, R.id.layoutShare, "field 'layoutShare'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txtStepNum, "field 'txtStepNum'");
    target.txtStepNum = finder.castView(view, R.id.txtStepNum, "field 'txtStepNum'");
    view = finder.findRequiredView(source, R.id.txtTargetSchedule, "field 'txtTargetSchedule'");
    target.txtTargetSchedule = finder.castView(view, R.id.txtTargetSchedule, "field 'txtTargetSchedule'");
    view = finder.findRequiredView(source, R.id.txtTarget, "field 'txtTarget'");
    target.txtTarget = finder.castView(view, R.id.txtTarget, "field 'txtTarget'");
    view = finder.findRequiredView(source, R.id.txtMileage, "field 'txtMileage'");
    target.txtMileage = finder.castView(view, R.id.txtMileage, "field 'txtMileage'");
    view = finder.findRequiredView(source, R.id.txtCalorie, "field 'txtCalorie'");
    target.txtCalorie = finder.castView(view, R.id.txtCalorie, "field 'txtCalorie'");
    // The description names only the method, because the view is needed just long enough to set
    // its listener and no field holds it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the nine fields assigned in bind; the listeners on layoutShare and btnBack stay in
   * place.
   */
  @Override public void unbind(T target) {
    target.shareView = null;
    target.shareMarker = null;
    target.layoutShare = null;
    target.txtDate = null;
    target.txtStepNum = null;
    target.txtTargetSchedule = null;
    target.txtTarget = null;
    target.txtMileage = null;
    target.txtCalorie = null;
  }
}
