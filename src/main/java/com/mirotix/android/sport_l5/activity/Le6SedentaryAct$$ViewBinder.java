/*
 * Wires the sedentary-alarm screen's views into its activity with ButterKnife. bind looks up each
 * required view in the source by resource id and casts it into the matching field of the target.
 * For the five tappable rows and buttons it also attaches a debounced click listener that forwards
 * to the single onViewClicked handler. unbind clears the same fields afterwards, so bind must run
 * before any field is used.
 */
package com.mirotix.android.sport_l5.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class Le6SedentaryAct$$ViewBinder<T extends Le6SedentaryAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
   * instead of leaving a null field; the quoted text names the field or method in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // A DebouncingOnClickListener drops taps that arrive before the previous one has been
    // processed, so a quick double tap calls onViewClicked once; every listener here passes on the
    // clicked view so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    view = finder.findRequiredView(source, R.id.mTogBtn, "field 'mTogBtn'");
    target.mTogBtn = finder.castView(view, R.id.mTogBtn, "field 'mTogBtn'");
    view = finder.findRequiredView(source, R.id.tv_interval, "field 'txtInterval'");
    target.txtInterval = finder.castView(view, R.id.tv_interval, "field 'txtInterval'");
    view = finder.findRequiredView(source, R.id.btn_interval, "field 'btnInterval' and method 'onViewClicked'");
    target.btnInterval = finder.castView(view, R.id.btn_interval, "field 'btnInterval'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sit_start_time, "field 'txtStartTime'");
    target.txtStartTime = finder.castView(view, R.id.tv_sit_start_time, "field 'txtStartTime'");
    view = finder.findRequiredView(source, R.id.btn_sit_start_time, "field 'btnStartTime' and method 'onViewClicked'");
    target.btnStartTime = finder.castView(view, R.id.btn_sit_start_time, "field 'btnStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sit_end_time, "field 'txtEndTime'");
    target.txtEndTime = finder.castView(view, R.id.tv_sit_end_time, "field 'txtEndTime'");
    view = finder.findRequiredView(source, R.id.btn_sit_end_time, "field 'btnEndTime' and method 'onViewClicked'");
    target.btnEndTime = finder.castView(view, R.id.btn_sit_end_time, "field 'btnEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sit_cycle, "field 'txtCycle'");
    target.txtCycle = finder.castView(view, R.id.tv_sit_cycle, "field 'txtCycle'");
    view = finder.findRequiredView(source, R.id.btn_sit_cycle, "field 'btnCycle' and method 'onViewClicked'");
    target.btnCycle = finder.castView(view, R.id.btn_sit_cycle, "field 'btnCycle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button gets a listener but no field, since the target declares nothing for
    // btnRight; it is looked up only so its clicks reach onViewClicked.
    view = finder.findRequiredView(source, R.id.btnRight, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the twelve bound fields so the target stops holding the views; the listeners set in bind
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.mTogBtn = null;
    target.txtInterval = null;
    target.btnInterval = null;
    target.txtStartTime = null;
    target.btnStartTime = null;
    target.txtEndTime = null;
    target.btnEndTime = null;
    target.txtCycle = null;
    target.btnCycle = null;
  }
}
