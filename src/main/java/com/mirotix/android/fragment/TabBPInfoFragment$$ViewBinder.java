/*
 * ButterKnife binder for TabBPInfoFragment. bind finds each required view in source and casts it
 * into the target's field, and it connects clicks on layoutRoot to onViewClicked. unbind clears
 * the four fields it set.
 */
package com.mirotix.android.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class TabBPInfoFragment$$ViewBinder<T extends TabBPInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every
    // listed id must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.layoutRoundBg, "field 'layoutRoundBg'");
    target.layoutRoundBg = finder.castView(view, R.id.layoutRoundBg, "field 'layoutRoundBg'");
    view = finder.findRequiredView(source, R.id.txtBPState, "field 'txtBPState'");
    target.txtBPState = finder.castView(view, R.id.txtBPState, "field 'txtBPState'");
    view = finder.findRequiredView(source, R.id.txtBloodCheckTime, "field 'txtBloodCheckTime'");
    target.txtBloodCheckTime = finder.castView(view, R.id.txtBloodCheckTime, "field 'txtBloodCheckTime'");
    view = finder.findRequiredView(source, R.id.txtBP, "field 'txtBP'");
    target.txtBP = finder.castView(view, R.id.txtBP, "field 'txtBP'");
    // layoutRoot is only given a click listener and is not stored, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.layoutRoot, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeat clicks, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener stays set on layoutRoot.
   */
  @Override public void unbind(T target) {
    target.layoutRoundBg = null;
    target.txtBPState = null;
    target.txtBloodCheckTime = null;
    target.txtBP = null;
  }
}
