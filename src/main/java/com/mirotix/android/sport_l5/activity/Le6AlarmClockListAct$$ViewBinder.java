/*
 * Binds the alarm list's RecyclerView into the target and sends debounced clicks from the back and
 * add buttons to the target's onViewClicked(View).
 */
package com.mirotix.android.sport_l5.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class Le6AlarmClockListAct$$ViewBinder<T extends Le6AlarmClockListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.alarmclocklist_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.alarmclocklist_recyclerView, "field 'recyclerView'");
    // Back and add are click-only bindings, so unbind clears just recyclerView.
    view = finder.findRequiredView(source, R.id.alarmclocklist_ivBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alarmclocklist_ivAdd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
