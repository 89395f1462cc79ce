/*
 * Binds the heart-rate card's views to the fragment's fields. bind looks up each required view in
 * the source by resource id and casts it into the matching field. It also gives the more button a
 * debounced click listener that calls onViewClicked. unbind clears the four view fields but does
 * not remove that listener.
 */
package com.mirotix.android.sport_l5.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.HRProgressBar;

public class L5HRInfoFragment$$ViewBinder<T extends L5HRInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.txtHeartRate, "field 'txtHeartRate'");
    target.txtHeartRate = (TextView) finder.castView(view, R.id.txtHeartRate, "field 'txtHeartRate'");
    view = finder.findRequiredView(source, R.id.txtHeartRateState, "field 'txtHeartRateState'");
    target.txtHeartRateState = (TextView) finder.castView(view, R.id.txtHeartRateState, "field 'txtHeartRateState'");
    view = finder.findRequiredView(source, R.id.txtHRCheckTime, "field 'txtHRCheckTime'");
    target.txtHRCheckTime = (TextView) finder.castView(view, R.id.txtHRCheckTime, "field 'txtHRCheckTime'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (HRProgressBar) finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.btnHRMore, "method 'onViewClicked'");
    // The more button has no field, so only this listener refers to it, and the listener ignores
    // repeat taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtHeartRate = null;
    target.txtHeartRateState = null;
    target.txtHRCheckTime = null;
    target.progressbar = null;
  }
}
