/*
 * Butter Knife binder that connects AccountChangePasswdAct's title TextView and its three password
 * EditTexts to views found by id in source. It also sends clicks on the back and change-password
 * buttons to target.onViewClicked(View). bind must run before the activity reads those fields.
 * unbind nulls the four view fields but leaves the click listeners on the views.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class AccountChangePasswdAct$$ViewBinder<T extends AccountChangePasswdAct> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.eTxtOldPasswd, "field 'eTxtOldPasswd'");
    target.eTxtOldPasswd = finder.castView(view, R.id.eTxtOldPasswd, "field 'eTxtOldPasswd'");
    view = finder.findRequiredView(source, R.id.eTxtNewPasswd, "field 'eTxtNewPasswd'");
    target.eTxtNewPasswd = finder.castView(view, R.id.eTxtNewPasswd, "field 'eTxtNewPasswd'");
    view = finder.findRequiredView(source, R.id.eTxtConfirmPasswd, "field 'eTxtConfirmPasswd'");
    target.eTxtConfirmPasswd = finder.castView(view, R.id.eTxtConfirmPasswd, "field 'eTxtConfirmPasswd'");
    // findRequiredView throws instead of returning null, so a layout without btnBack fails here;
    // the message string only labels that failure.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables on a later main-thread
    // pass, so a quick double tap calls onViewClicked once. Both buttons share that handler, which
    // has to tell them apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnChangePasswd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.eTxtOldPasswd = null;
    target.eTxtNewPasswd = null;
    target.eTxtConfirmPasswd = null;
  }
}
