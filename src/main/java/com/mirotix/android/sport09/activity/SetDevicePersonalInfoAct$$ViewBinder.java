/*
 * Looks up the ten views of the personal-info screen in the source, casts each to the type of its
 * field on the target activity, and stores it there. unbind later sets those same fields back to
 * null. The back and right buttons also get click listeners that forward to the target's
 * onViewClicked, so the fields are usable only between bind and unbind.
 */
package com.mirotix.android.sport09.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class SetDevicePersonalInfoAct$$ViewBinder<T extends com.mirotix.android.sport09.activity.SetDevicePersonalInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each castView must come right after the lookup
    // whose view it casts.
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    // The description string is what ButterKnife reports if the id is missing from the source,
    // naming both the field and the click method that need it.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // Both buttons share onViewClicked, so the target has to tell them apart by view id. The
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.eTxtTarget, "field 'eTxtTarget'");
    target.eTxtTarget = finder.castView(view, R.id.eTxtTarget, "field 'eTxtTarget'");
    view = finder.findRequiredView(source, R.id.btnSexMan, "field 'btnSexMan'");
    target.btnSexMan = finder.castView(view, R.id.btnSexMan, "field 'btnSexMan'");
    view = finder.findRequiredView(source, R.id.btnSexWonman, "field 'btnSexWonman'");
    target.btnSexWonman = finder.castView(view, R.id.btnSexWonman, "field 'btnSexWonman'");
    view = finder.findRequiredView(source, R.id.rgpSex, "field 'rgpSex'");
    target.rgpSex = finder.castView(view, R.id.rgpSex, "field 'rgpSex'");
    view = finder.findRequiredView(source, R.id.eTxtWeight, "field 'eTxtWeight'");
    target.eTxtWeight = finder.castView(view, R.id.eTxtWeight, "field 'eTxtWeight'");
    view = finder.findRequiredView(source, R.id.eTxtHeight, "field 'eTxtHeight'");
    target.eTxtHeight = finder.castView(view, R.id.eTxtHeight, "field 'eTxtHeight'");
  }

  /**
   * Clears every field that bind set, so the activity keeps no view references. The click
   * listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.txtRight = null;
    target.btnBack = null;
    target.btnRight = null;
    target.eTxtTarget = null;
    target.btnSexMan = null;
    target.btnSexWonman = null;
    target.rgpSex = null;
    target.eTxtWeight = null;
    target.eTxtHeight = null;
  }
}
