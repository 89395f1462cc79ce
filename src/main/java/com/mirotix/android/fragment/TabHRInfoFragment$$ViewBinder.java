/*
 * ButterKnife binder for TabHRInfoFragment. bind looks up the heart rate state, value, progress
 * bar and check time views in source and assigns them to the target's fields. It also connects
 * txtMore clicks to onViewClicked through a debouncing listener. unbind clears those four fields.
 */
package com.mirotix.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.HRProgressBar;

public class TabHRInfoFragment$$ViewBinder<T extends TabHRInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.txtHeartRateState, "field 'txtHeartRateState'");
    target.txtHeartRateState = finder.castView(view, R.id.txtHeartRateState, "field 'txtHeartRateState'");
    view = finder.findRequiredView(source, R.id.txtHeartRate, "field 'txtHeartRate'");
    target.txtHeartRate = finder.castView(view, R.id.txtHeartRate, "field 'txtHeartRate'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    // castView casts to the field's declared type, here HRProgressBar, so the layout view must be
    // of that type.
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.txtHRCheckTime, "field 'txtHRCheckTime'");
    target.txtHRCheckTime = finder.castView(view, R.id.txtHRCheckTime, "field 'txtHRCheckTime'");
    // txtMore is used only for its click and is never stored in a field.
    view = finder.findRequiredView(source, R.id.txtMore, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * The click listener on txtMore is not removed; only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.txtHeartRateState = null;
    target.txtHeartRate = null;
    target.progressbar = null;
    target.txtHRCheckTime = null;
  }
}
