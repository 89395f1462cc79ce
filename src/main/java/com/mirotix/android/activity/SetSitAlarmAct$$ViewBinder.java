/*
 * Connects the sit alarm screen's views to the target. Each of the four setting rows (interval,
 * start time, end time and cycle) stores a clickable button and a paired text view. The back
 * button is stored and clickable. The title, the right-hand text and the mTogBtn toggle are only
 * stored. The right button is only clickable. Every clickable view sends debounced clicks to the
 * target's onViewClicked, passing the clicked view. unbind clears all twelve stored fields.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class SetSitAlarmAct$$ViewBinder<T extends SetSitAlarmAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Layout ids here use snake_case names such as btn_interval while the fields use camelCase, so
    // an id and its field name differ; the description strings carry the field name for error
    // messages.
    view = finder.findRequiredView(source, R.id.btn_interval, "field 'btnInterval' and method 'onViewClicked'");
    target.btnInterval = finder.castView(view, R.id.btn_interval, "field 'btnInterval'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each row's text view is bound right after its button, using the tv_ id that matches the
    // button's btn_ id.
    view = finder.findRequiredView(source, R.id.tv_interval, "field 'txtInterval'");
    target.txtInterval = finder.castView(view, R.id.tv_interval, "field 'txtInterval'");
    view = finder.findRequiredView(source, R.id.btn_sit_start_time, "field 'btnStartTime' and method 'onViewClicked'");
    target.btnStartTime = finder.castView(view, R.id.btn_sit_start_time, "field 'btnStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sit_start_time, "field 'txtStartTime'");
    target.txtStartTime = finder.castView(view, R.id.tv_sit_start_time, "field 'txtStartTime'");
    view = finder.findRequiredView(source, R.id.btn_sit_end_time, "field 'btnEndTime' and method 'onViewClicked'");
    target.btnEndTime = finder.castView(view, R.id.btn_sit_end_time, "field 'btnEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sit_end_time, "field 'txtEndTime'");
    target.txtEndTime = finder.castView(view, R.id.tv_sit_end_time, "field 'txtEndTime'");
    view = finder.findRequiredView(source, R.id.btn_sit_cycle, "field 'btnCycle' and method 'onViewClicked'");
    target.btnCycle = finder.castView(view, R.id.btn_sit_cycle, "field 'btnCycle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sit_cycle, "field 'txtCycle'");
    target.txtCycle = finder.castView(view, R.id.tv_sit_cycle, "field 'txtCycle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    // mTogBtn is stored but gets no listener from bind, so toggling it does not reach
    // onViewClicked through this class.
    view = finder.findRequiredView(source, R.id.mTogBtn, "field 'mTogBtn'");
    target.mTogBtn = finder.castView(view, R.id.mTogBtn, "field 'mTogBtn'");
    // The right button has no field, so the target cannot reach it directly; it can only react to
    // its clicks.
    view = finder.findRequiredView(source, R.id.btnRight, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the twelve fields bind stored; the listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.btnInterval = null;
    target.txtInterval = null;
    target.btnStartTime = null;
    target.txtStartTime = null;
    target.btnEndTime = null;
    target.txtEndTime = null;
    target.btnCycle = null;
    target.txtCycle = null;
    target.btnBack = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.mTogBtn = null;
  }
}
