/*
 * ButterKnife binder for TabSleepInfoFragment. bind finds the deep, light and awake sleep time
 * texts, the PercentView, the state text and the check time text in source, then assigns each to
 * the target field of the same name. A click on txtSleepMore calls onViewClicked through a
 * debouncing listener. unbind nulls the six fields afterwards.
 */
package com.mirotix.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.PercentView;

public class TabSleepInfoFragment$$ViewBinder<T extends TabSleepInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.txtDeepSleepTime, "field 'txtDeepSleepTime'");
    target.txtDeepSleepTime = finder.castView(view, R.id.txtDeepSleepTime, "field 'txtDeepSleepTime'");
    view = finder.findRequiredView(source, R.id.txtLightSleepTime, "field 'txtLightSleepTime'");
    target.txtLightSleepTime = finder.castView(view, R.id.txtLightSleepTime, "field 'txtLightSleepTime'");
    view = finder.findRequiredView(source, R.id.txtUnSleepTime, "field 'txtUnSleepTime'");
    target.txtUnSleepTime = finder.castView(view, R.id.txtUnSleepTime, "field 'txtUnSleepTime'");
    view = finder.findRequiredView(source, R.id.percentSleep, "field 'percentSleep'");
    // The cast goes to the field's type, PercentView, so the layout element must be one.
    target.percentSleep = finder.castView(view, R.id.percentSleep, "field 'percentSleep'");
    view = finder.findRequiredView(source, R.id.txtSleepState, "field 'txtSleepState'");
    target.txtSleepState = finder.castView(view, R.id.txtSleepState, "field 'txtSleepState'");
    view = finder.findRequiredView(source, R.id.txtSleepCheckTime, "field 'txtSleepCheckTime'");
    target.txtSleepCheckTime = finder.castView(view, R.id.txtSleepCheckTime, "field 'txtSleepCheckTime'");
    // txtSleepMore is only given a listener and is not kept, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.txtSleepMore, "method 'onViewClicked'");
    // Quick repeat taps are dropped, so onViewClicked runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls exactly the six fields set in bind; the listener on txtSleepMore stays.
   */
  @Override public void unbind(T target) {
    target.txtDeepSleepTime = null;
    target.txtLightSleepTime = null;
    target.txtUnSleepTime = null;
    target.percentSleep = null;
    target.txtSleepState = null;
    target.txtSleepCheckTime = null;
  }
}
