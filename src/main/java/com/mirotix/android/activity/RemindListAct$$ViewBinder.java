/*
 * Binds three RemindListAct fields to views in the inflated layout, casting each to its field
 * type. It sends clicks on the add and back buttons to the activity's single onViewClicked
 * handler, which tells them apart by view id.
 */
package com.mirotix.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.LoadingView;

public class RemindListAct$$ViewBinder<T extends com.mirotix.android.activity.RemindListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remind_list_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.remind_list_recyclerView, "field 'recyclerView'");
    // One lookup serves both the ivAdd field and the click listener, so the same view is reused.
    view = finder.findRequiredView(source, R.id.remind_list_ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = finder.castView(view, R.id.remind_list_ivAdd, "field 'ivAdd'");
    // The debouncing listener forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remindlist_loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.remindlist_loadingView, "field 'loadingView'");
    // The back button gets only a listener; no field is assigned for it.
    view = finder.findRequiredView(source, R.id.remind_list_ivBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.ivAdd = null;
    target.loadingView = null;
  }
}
