/*
 * Connects the family number screen's views to the target. The title, the right-hand text, the
 * ExpandListView list and the switch button are stored in the target. The switch, back, right and
 * add-number buttons each send debounced clicks to the target's onViewClicked and pass the clicked
 * view, so the target can tell them apart by id. unbind clears the four stored fields.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.ExpandListView;

public class DevSettingsFamilyNumAct$$ViewBinder<T extends DevSettingsFamilyNumAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.lvSetFamilyNum, "field 'lvSetFamilyNum'");
    target.lvSetFamilyNum = finder.castView(view, R.id.lvSetFamilyNum, "field 'lvSetFamilyNum'");
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    view = finder.findRequiredView(source, R.id.btnSwitch, "field 'btnSwitch' and method 'onViewClicked'");
    target.btnSwitch = finder.castView(view, R.id.btnSwitch, "field 'btnSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, right and add-number buttons are only given listeners and are never stored, so
    // unbind has no field of theirs to clear.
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
    view = finder.findRequiredView(source, R.id.btnAddNumber, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.lvSetFamilyNum = null;
    target.txtRight = null;
    target.btnSwitch = null;
  }
}
