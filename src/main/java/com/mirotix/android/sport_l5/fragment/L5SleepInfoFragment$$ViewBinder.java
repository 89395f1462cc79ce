/*
 * Binds the sleep card's six views into their fields by resource id and casts each to the field's
 * type, TextView or PercentView. Every lookup is required, so bind fails with the quoted field
 * name if the layout lacks any of them. The more button is looked up only to attach a debounced
 * listener that calls onViewClicked. unbind nulls the six fields but leaves the listener on the
 * button.
 */
package com.mirotix.android.sport_l5.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.PercentView;

public class L5SleepInfoFragment$$ViewBinder<T extends L5SleepInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtSleepCheckTime, "field 'txtSleepCheckTime'");
    target.txtSleepCheckTime = (TextView) finder.castView(view, R.id.txtSleepCheckTime, "field 'txtSleepCheckTime'");
    view = finder.findRequiredView(source, R.id.txtDeepSleepTime, "field 'txtDeepSleepTime'");
    target.txtDeepSleepTime = (TextView) finder.castView(view, R.id.txtDeepSleepTime, "field 'txtDeepSleepTime'");
    view = finder.findRequiredView(source, R.id.txtLightSleepTime, "field 'txtLightSleepTime'");
    target.txtLightSleepTime = (TextView) finder.castView(view, R.id.txtLightSleepTime, "field 'txtLightSleepTime'");
    view = finder.findRequiredView(source, R.id.txtUnSleepTime, "field 'txtUnSleepTime'");
    target.txtUnSleepTime = (TextView) finder.castView(view, R.id.txtUnSleepTime, "field 'txtUnSleepTime'");
    view = finder.findRequiredView(source, R.id.txtSleepState, "field 'txtSleepState'");
    target.txtSleepState = (TextView) finder.castView(view, R.id.txtSleepState, "field 'txtSleepState'");
    view = finder.findRequiredView(source, R.id.percentSleep, "field 'percentSleep'");
    target.percentSleep = (PercentView) finder.castView(view, R.id.percentSleep, "field 'percentSleep'");
    // The description names the method rather than a field because the button gets no field of its
    // own.
    view = finder.findRequiredView(source, R.id.btnSleepMore, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtSleepCheckTime = null;
    target.txtDeepSleepTime = null;
    target.txtLightSleepTime = null;
    target.txtUnSleepTime = null;
    target.txtSleepState = null;
    target.percentSleep = null;
  }
}
