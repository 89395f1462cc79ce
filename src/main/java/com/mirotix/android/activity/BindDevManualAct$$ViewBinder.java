/*
 * Connects the manual device-binding screen's layout to its activity. bind looks up each required
 * view in the source and stores it in the matching target field. It also routes clicks on the
 * verification-code, back and next buttons to the one onViewClicked handler, which receives the
 * tapped view. unbind clears the fields again.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class BindDevManualAct$$ViewBinder<T extends BindDevManualAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eTxtImei, "field 'eTxtImei'");
    // castView converts the found view to the field's declared type, and the description string
    // names the field if that fails.
    target.eTxtImei = finder.castView(view, R.id.eTxtImei, "field 'eTxtImei'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.eTxtVerificationCode, "field 'eTxtVerificationCode'");
    target.eTxtVerificationCode = finder.castView(view, R.id.eTxtVerificationCode, "field 'eTxtVerificationCode'");
    // This view is both stored and clickable, so the description mentions field and method for a
    // lookup failure.
    view = finder.findRequiredView(source, R.id.btnGetVerificationCode, "field 'btnGetVerificationCode' and method 'onViewClicked'");
    target.btnGetVerificationCode = finder.castView(view, R.id.btnGetVerificationCode, "field 'btnGetVerificationCode'");
    // The debouncing listener suppresses a second click arriving in quick succession, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and next get no field, only a listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.eTxtImei = null;
    target.txtTitle = null;
    target.eTxtVerificationCode = null;
    target.btnGetVerificationCode = null;
  }
}
