/*
 * Connects a ShareSleepAct to its layout through ButterKnife: bind finds each required view by id
 * in source, casts it to the field's declared type and assigns it to the target, while unbind
 * nulls the same nine fields. layoutShare and btnBack additionally receive debouncing click
 * listeners that both call the target's one onViewClicked with the tapped view, so that method has
 * to branch on the view it is given. The fields are usable only between a successful bind and the
 * following unbind.
 */
package com.mirotix.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class ShareSleepAct$$ViewBinder<T extends ShareSleepAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in the written order, so a missing or wrongly typed view throws at that step and
   * every field after it stays unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtSleepDate, "field 'txtSleepDate'");
    target.txtSleepDate = finder.castView(view, R.id.txtSleepDate, "field 'txtSleepDate'");
    view = finder.findRequiredView(source, R.id.txtSleepHour, "field 'txtSleepHour'");
    target.txtSleepHour = finder.castView(view, R.id.txtSleepHour, "field 'txtSleepHour'");
    view = finder.findRequiredView(source, R.id.txtSleepDeepTime, "field 'txtSleepDeepTime'");
    target.txtSleepDeepTime = finder.castView(view, R.id.txtSleepDeepTime, "field 'txtSleepDeepTime'");
    view = finder.findRequiredView(source, R.id.txtSleepShallowTime, "field 'txtSleepShallowTime'");
    target.txtSleepShallowTime = finder.castView(view, R.id.txtSleepShallowTime, "field 'txtSleepShallowTime'");
    view = finder.findRequiredView(source, R.id.txtSleepSoberTime, "field 'txtSleepSoberTime'");
    target.txtSleepSoberTime = finder.castView(view, R.id.txtSleepSoberTime, "field 'txtSleepSoberTime'");
    view = finder.findRequiredView(source, R.id.layoutShare, "field 'layoutShare' and method 'onViewClicked'");
    target.layoutShare = finder.castView(view, R.id.layoutShare, "field 'layoutShare'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.shareView = finder.castView(view, R.id.shareView, "field 'shareView'");
    view = finder.findRequiredView(source, R.id.shareMarker, "field 'shareMarker'");
    target.shareMarker = finder.castView(view, R.id.shareMarker, "field 'shareMarker'");
  }

  /**
   * Resets only the field references; listeners set in bind remain on layoutShare and btnBack.
   */
  @Override public void unbind(T target) {
    target.txtSleepDate = null;
    target.txtSleepHour = null;
    target.txtSleepDeepTime = null;
    target.txtSleepShallowTime = null;
    target.txtSleepSoberTime = null;
    target.layoutShare = null;
    target.btnBack = null;
    target.shareView = null;
    target.shareMarker = null;
  }
}
