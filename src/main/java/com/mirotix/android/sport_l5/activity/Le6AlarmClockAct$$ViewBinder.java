/*
 * Binds the alarm edit screen's views and click handlers into Le6AlarmClockAct. bind fetches each
 * required view by id and casts the title, the two wheels, the repeat row, its text and the
 * loading view into fields. Three debouncing listeners, on the repeat row, the back icon and the
 * save icon, all call the same onViewClicked, which tells them apart by view id. unbind clears the
 * six fields but leaves the listeners on the views.
 */
package com.mirotix.android.sport_l5.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.sport_l5.view.WheelView;
import com.mirotix.android.view.LoadingView;

public class Le6AlarmClockAct$$ViewBinder<T extends Le6AlarmClockAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alarmclock_tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.alarmclock_tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.alarmclock_hour, "field 'mWheelHour'");
    target.mWheelHour = finder.castView(view, R.id.alarmclock_hour, "field 'mWheelHour'");
    view = finder.findRequiredView(source, R.id.alarmclock_minute, "field 'mWheelMinute'");
    target.mWheelMinute = finder.castView(view, R.id.alarmclock_minute, "field 'mWheelMinute'");
    // The repeat row is both stored and clickable, so a single lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.alarmclock_llCycle, "field 'llCycle' and method 'onViewClicked'");
    target.llCycle = finder.castView(view, R.id.alarmclock_llCycle, "field 'llCycle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alarmclock_tvCycle, "field 'tvCycle'");
    target.tvCycle = finder.castView(view, R.id.alarmclock_tvCycle, "field 'tvCycle'");
    view = finder.findRequiredView(source, R.id.alarmclock_loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.alarmclock_loadingView, "field 'loadingView'");
    // Back and save get listeners only and no field, so unbind does not touch them.
    view = finder.findRequiredView(source, R.id.alarmclock_ivBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alarmclock_ivSava, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mWheelHour = null;
    target.mWheelMinute = null;
    target.llCycle = null;
    target.tvCycle = null;
    target.loadingView = null;
  }
}
