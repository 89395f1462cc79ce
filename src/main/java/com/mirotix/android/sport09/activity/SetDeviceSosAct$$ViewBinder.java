/*
 * Finds the five views of the emergency-contact screen in the source and stores each in the
 * matching field of SetDeviceSosAct, and unbind clears them again. The back icon, the save text
 * and the add row get debouncing click listeners that all call the target's onViewClicked. That
 * method switches on the view id to choose finish, the add dialog or saving. The title and the
 * list only get their fields set.
 */
package com.mirotix.android.sport09.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class SetDeviceSosAct$$ViewBinder<T extends com.mirotix.android.sport09.activity.SetDeviceSosAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_sos_ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.activity_sos_ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sos_tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.activity_sos_tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.activity_sos_tvSava, "field 'tvSava' and method 'onViewClicked'");
    target.tvSava = finder.castView(view, R.id.activity_sos_tvSava, "field 'tvSava'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView gets no listener here; its rows take clicks through the adapter in
    // SetDeviceSosAct.
    view = finder.findRequiredView(source, R.id.activity_sos_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_sos_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.activity_sos_rlAdd, "field 'rlAdd' and method 'onViewClicked'");
    target.rlAdd = finder.castView(view, R.id.activity_sos_rlAdd, "field 'rlAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets to null each field that bind filled, leaving the views' click listeners in place.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSava = null;
    target.recyclerView = null;
    target.rlAdd = null;
  }
}
