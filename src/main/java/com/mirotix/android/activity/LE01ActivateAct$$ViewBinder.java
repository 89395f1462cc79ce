/*
 * Connects the views of an activity's layout to ten fields of the target activity and sends clicks
 * on five of them to one handler. bind looks up each view by id, casts it into its field, and
 * gives each clickable view a debouncing listener that passes the clicked view to onViewClicked.
 * Because all five listeners call the same method, that method must tell the callers apart by the
 * view it receives. unbind sets the same ten fields back to null, so the activity no longer holds
 * the views.
 */
package com.mirotix.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class LE01ActivateAct$$ViewBinder<T extends com.mirotix.android.activity.LE01ActivateAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the source, so
   * the layout must contain every id listed here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The listener is attached before the shared view variable is reassigned below.
    // DebouncingOnClickListener drops a click that comes right after an earlier one, so quick
    // double taps call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.imgRight, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.imgRightShare, "field 'imgRightShare'");
    target.imgRightShare = finder.castView(view, R.id.imgRightShare, "field 'imgRightShare'");
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.btnGetSimCardInfo, "field 'btnGetSimCardInfo' and method 'onViewClicked'");
    target.btnGetSimCardInfo = finder.castView(view, R.id.btnGetSimCardInfo, "field 'btnGetSimCardInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Text views get the same click routing as the buttons, so tapping the SIM info or result text
    // also reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.txtSimCardInfo, "field 'txtSimCardInfo' and method 'onViewClicked'");
    target.txtSimCardInfo = finder.castView(view, R.id.txtSimCardInfo, "field 'txtSimCardInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRequestWriteSimCard, "field 'btnRequestWriteSimCard' and method 'onViewClicked'");
    target.btnRequestWriteSimCard = finder.castView(view, R.id.btnRequestWriteSimCard, "field 'btnRequestWriteSimCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtWriteSimCartResult, "field 'txtWriteSimCartResult' and method 'onViewClicked'");
    target.txtWriteSimCartResult = finder.castView(view, R.id.txtWriteSimCartResult, "field 'txtWriteSimCartResult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. Listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.txtTitle = null;
    target.imgRight = null;
    target.imgRightShare = null;
    target.txtRight = null;
    target.btnRight = null;
    target.btnGetSimCardInfo = null;
    target.txtSimCardInfo = null;
    target.btnRequestWriteSimCard = null;
    target.txtWriteSimCartResult = null;
  }
}
