/*
 * Wires the views of HomeV2Fragment's layout into its fields and routes their clicks to its
 * onViewClicked method. bind looks up each view by id in source, casts it to the field's type and
 * stores it on target, attaching a click listener wherever the view also triggers the handler.
 * unbind clears the same fields so the fragment no longer holds the views. bind must run before
 * the fragment reads those fields.
 */
package com.mirotix.android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class HomeV2Fragment$$ViewBinder<T extends HomeV2Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. All five click listeners call the same handler, which has to tell the views apart
   * by the view it is passed.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnAccountSet, "field 'btnAccountSet' and method 'onViewClicked'");
    target.btnAccountSet = finder.castView(view, R.id.btnAccountSet, "field 'btnAccountSet'");
    // A debouncing listener drops a click that arrives right after another one, so a fast double
    // tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSideBarLeft, "field 'btnSideBarLeft' and method 'onViewClicked'");
    target.btnSideBarLeft = finder.castView(view, R.id.btnSideBarLeft, "field 'btnSideBarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.layoutNoDev, "field 'layoutNoDev'");
    target.layoutNoDev = finder.castView(view, R.id.layoutNoDev, "field 'layoutNoDev'");
    view = finder.findRequiredView(source, R.id.layoutLoadError, "field 'layoutLoadError'");
    // Stored as the plain View, with no cast.
    target.layoutLoadError = view;
    view = finder.findRequiredView(source, R.id.deviceSelectView, "field 'deviceSelectView'");
    target.deviceSelectView = finder.castView(view, R.id.deviceSelectView, "field 'deviceSelectView'");
    view = finder.findRequiredView(source, R.id.synDataView, "field 'synDataView' and method 'onViewClicked'");
    target.synDataView = finder.castView(view, R.id.synDataView, "field 'synDataView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views only get a listener and no field keeps them, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.btnToBindDev, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRefresh, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the seven fields set in bind are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.btnAccountSet = null;
    target.btnSideBarLeft = null;
    target.scrollView = null;
    target.layoutNoDev = null;
    target.layoutLoadError = null;
    target.deviceSelectView = null;
    target.synDataView = null;
  }
}
