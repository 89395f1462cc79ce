/*
 * Connects the watch update screen's views to the target. The title, the current and new version
 * texts and the update button are stored in the target. The update and back buttons send debounced
 * clicks to the target's onViewClicked, passing the clicked view. unbind clears the four stored
 * fields.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class DevSettingsWatchUpdateAct$$ViewBinder<T extends DevSettingsWatchUpdateAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtCurrentVersion, "field 'txtCurrentVersion'");
    target.txtCurrentVersion = finder.castView(view, R.id.txtCurrentVersion, "field 'txtCurrentVersion'");
    view = finder.findRequiredView(source, R.id.txtNewVersion, "field 'txtNewVersion'");
    target.txtNewVersion = finder.castView(view, R.id.txtNewVersion, "field 'txtNewVersion'");
    // btnUpdate is both stored and clickable, so the target holds a reference to the same view
    // whose clicks it receives.
    view = finder.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = finder.castView(view, R.id.btnUpdate, "field 'btnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button only gets a listener and has no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtCurrentVersion = null;
    target.txtNewVersion = null;
    target.btnUpdate = null;
  }
}
