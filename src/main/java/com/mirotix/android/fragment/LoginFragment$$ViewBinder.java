/*
 * Connects LoginFragment's views to its fields and its click handler. bind looks up each id in
 * source, casts and stores five views in target's fields, and routes clicks on seven views to
 * onViewClicked. unbind clears only those five fields, and the click listeners stay attached to
 * the views. bind must run before the fragment reads any of these fields.
 */
package com.mirotix.android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class LoginFragment$$ViewBinder<T extends com.mirotix.android.fragment.LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the affected field and method in that error.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous click on any bound
    // view has been handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    // The view with id eTxtPhoneNo is stored in the field eTxtUserName, so the layout id and the
    // field name differ here.
    view = finder.findRequiredView(source, R.id.eTxtPhoneNo, "field 'eTxtUserName'");
    target.eTxtUserName = finder.castView(view, R.id.eTxtPhoneNo, "field 'eTxtUserName'");
    view = finder.findRequiredView(source, R.id.eTxtPassWd, "field 'eTxtPassWd'");
    target.eTxtPassWd = finder.castView(view, R.id.eTxtPassWd, "field 'eTxtPassWd'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views get only a click listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.cbDisplayPassword, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegest, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnForgetPassWd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnQQLogin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWXLogin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After these fields are set to null, target no longer holds the views, and reading the fields
   * returns null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.txtTitle = null;
    target.eTxtUserName = null;
    target.eTxtPassWd = null;
    target.btnLogin = null;
  }
}
