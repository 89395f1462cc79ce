/*
 * Binds the views of AccountInfoEditorAct by resource id. bind looks up each required view and
 * casts it into the matching target field. Four of the views also get a debouncing click listener
 * that forwards to the target's single onViewClicked(View) method. unbind later clears the six
 * fields.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.toolbox.NetworkImageView;
import com.mirotix.android.R;

public class AccountInfoEditorAct$$ViewBinder<T extends AccountInfoEditorAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field if the id is absent from
    // source, so a layout missing any of these ids stops binding.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.imgUserHead, "field 'imgUserHead'");
    target.imgUserHead = finder.castView(view, R.id.imgUserHead, "field 'imgUserHead'");
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txtUserName, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txtNickName, "field 'txtNickName'");
    target.txtNickName = finder.castView(view, R.id.txtNickName, "field 'txtNickName'");
    // This view fills a field and also takes the click handler, so the error text mentions both.
    view = finder.findRequiredView(source, R.id.layoutChangePassWd, "field 'layoutChangePassWd' and method 'onViewClicked'");
    target.layoutChangePassWd = finder.castView(view, R.id.layoutChangePassWd, "field 'layoutChangePassWd'");
    // Every listener in this class calls the same onViewClicked, so the target must tell the
    // clicked views apart, for example by id. The debouncing base class drops repeat clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutCurrnetAccount, "field 'layoutCurrnetAccount'");
    target.layoutCurrnetAccount = finder.castView(view, R.id.layoutCurrnetAccount, "field 'layoutCurrnetAccount'");
    // btnBack, btnModifyHead and btnModifyName are bound for clicks only and have no field.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnModifyHead, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnModifyName, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six field references are cleared; the listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.imgUserHead = null;
    target.txtUserName = null;
    target.txtNickName = null;
    target.layoutChangePassWd = null;
    target.layoutCurrnetAccount = null;
  }
}
