/*
 * Connects the step target screen's views to the target. The title, the right-hand text and the
 * step target edit field are stored in the target. The back and right buttons send debounced
 * clicks to the target's onViewClicked, passing the clicked view. unbind clears only the three
 * stored fields.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class DevSettingsStepTargetAct$$ViewBinder<T extends DevSettingsStepTargetAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    // The view is cast to the field's type, EditText in the imports; if this id holds a different
    // kind of view, the cast fails here and the message names the field.
    view = finder.findRequiredView(source, R.id.eTxtStepTarget, "field 'eTxtStepTarget'");
    target.eTxtStepTarget = finder.castView(view, R.id.eTxtStepTarget, "field 'eTxtStepTarget'");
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

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtRight = null;
    target.eTxtStepTarget = null;
  }
}
