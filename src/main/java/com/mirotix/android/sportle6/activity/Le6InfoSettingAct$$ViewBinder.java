/*
 * Binds the info-settings screen's views to the activity's fields and wires its two clickable
 * views to one click handler, in the ButterKnife view-binder form; bind must run before any of
 * those fields is read, and unbind clears them afterward.
 */
package com.mirotix.android.sportle6.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class Le6InfoSettingAct$$ViewBinder<T extends Le6InfoSettingAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view under source by id and casts it to the field's type; findRequiredView
   * throws if an id is absent, naming the quoted description in its message, so a layout missing
   * any of these views fails here and not at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setinfo_txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.setinfo_txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.setinfo_txtRight, "field 'txtRight' and method 'onViewClicked'");
    target.txtRight = finder.castView(view, R.id.setinfo_txtRight, "field 'txtRight'");
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled and the main thread has moved on, which blocks fast repeat taps on save;
    // onViewClicked tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setinfo_eTxtTarget, "field 'eTxtTarget'");
    target.eTxtTarget = finder.castView(view, R.id.setinfo_eTxtTarget, "field 'eTxtTarget'");
    view = finder.findRequiredView(source, R.id.setinfo_btnSexMan, "field 'btnSexMan'");
    target.btnSexMan = finder.castView(view, R.id.setinfo_btnSexMan, "field 'btnSexMan'");
    view = finder.findRequiredView(source, R.id.setinfo_btnSexWonman, "field 'btnSexWonman'");
    target.btnSexWonman = finder.castView(view, R.id.setinfo_btnSexWonman, "field 'btnSexWonman'");
    view = finder.findRequiredView(source, R.id.setinfo_rgpSex, "field 'rgpSex'");
    target.rgpSex = finder.castView(view, R.id.setinfo_rgpSex, "field 'rgpSex'");
    view = finder.findRequiredView(source, R.id.setinfo_eTxtWeight, "field 'eTxtWeight'");
    target.eTxtWeight = finder.castView(view, R.id.setinfo_eTxtWeight, "field 'eTxtWeight'");
    view = finder.findRequiredView(source, R.id.setinfo_eTxtHeight, "field 'eTxtHeight'");
    target.eTxtHeight = finder.castView(view, R.id.setinfo_eTxtHeight, "field 'eTxtHeight'");
    // The back button has no field, so only its listener is set and unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.setinfo_btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field bind filled, so the activity stops holding the views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtRight = null;
    target.eTxtTarget = null;
    target.btnSexMan = null;
    target.btnSexWonman = null;
    target.rgpSex = null;
    target.eTxtWeight = null;
    target.eTxtHeight = null;
  }
}
