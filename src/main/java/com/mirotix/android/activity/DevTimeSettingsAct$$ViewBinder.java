/*
 * Connects the views of a DevTimeSettingsAct screen to fields on the target and sends taps to its
 * onViewClicked method. bind looks up each view by id, raising an error if the view is absent. It
 * then casts the view into its field and gives four of the six views a debouncing listener that
 * forwards the clicked view. unbind nulls the same six fields.
 */
package com.mirotix.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class DevTimeSettingsAct$$ViewBinder<T extends DevTimeSettingsAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message string appears in the error raised when this id is not in the layout.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The debouncing listener ignores taps that arrive before the previous tap has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Four views share this one handler, which receives the clicked view p0 so it can branch
        // on its id.
        target.onViewClicked(p0);
      }
    });
    // txtTitle and txtRight get no listener, so taps on them are not forwarded.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtOldTime, "field 'txtOldTime' and method 'onViewClicked'");
    target.txtOldTime = finder.castView(view, R.id.txtOldTime, "field 'txtOldTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtNewTime, "field 'txtNewTime' and method 'onViewClicked'");
    target.txtNewTime = finder.castView(view, R.id.txtNewTime, "field 'txtNewTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the views be freed while the target lives on. The listeners
    // set in bind stay attached to the views.
    target.btnBack = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.btnRight = null;
    target.txtOldTime = null;
    target.txtNewTime = null;
  }
}
