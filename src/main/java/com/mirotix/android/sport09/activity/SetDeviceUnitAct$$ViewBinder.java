/*
 * Binds the title, the right-hand text and two lists (units and temperature) of the unit-setting
 * screen into SetDeviceUnitAct fields. It sends the back and right-button clicks to onViewClicked.
 * unbind clears the four fields.
 */
package com.mirotix.android.sport09.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class SetDeviceUnitAct$$ViewBinder<T extends SetDeviceUnitAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    // txtRight is a separate view from btnRight: the text is kept as a field, while the button is
    // only given a listener below.
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    // Two separate lists are bound, one under the unit id and one under the temperature id.
    view = finder.findRequiredView(source, R.id.unitRecyclerView, "field 'unitRecyclerView'");
    target.unitRecyclerView = finder.castView(view, R.id.unitRecyclerView, "field 'unitRecyclerView'");
    view = finder.findRequiredView(source, R.id.tempRecyclerView, "field 'tempRecyclerView'");
    target.tempRecyclerView = finder.castView(view, R.id.tempRecyclerView, "field 'tempRecyclerView'");
    // Back and right buttons share onViewClicked and have no fields, so the handler must tell them
    // apart by id.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The two button listeners are not removed.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtRight = null;
    target.unitRecyclerView = null;
    target.tempRecyclerView = null;
  }
}
