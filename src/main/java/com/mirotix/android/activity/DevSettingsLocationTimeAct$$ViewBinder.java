/*
 * Binds the views of a DevSettingsLocationTimeAct screen to its fields and routes its clicks. bind
 * looks up each view by resource id in the source, casts it to the field's type and stores it on
 * the target, and gives six of those views a debounced click listener that calls the same
 * target.onViewClicked. unbind later sets all fourteen fields back to null, so bind must run
 * before the screen uses them.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.PickerView;

public class DevSettingsLocationTimeAct$$ViewBinder<T extends DevSettingsLocationTimeAct> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup, so each listener below is attached to the
   * view found just before it; keep each lookup, field assignment and listener together when
   * reordering.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the description text names the
    // field and method in that error; castView likewise fails if the view is not the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All six clickable views share this one handler, which must tell them apart by the view
        // passed in, such as by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch and the picker get a field but no click listener here.
    view = finder.findRequiredView(source, R.id.btnLocSwitch, "field 'btnLocSwitch'");
    target.btnLocSwitch = finder.castView(view, R.id.btnLocSwitch, "field 'btnLocSwitch'");
    view = finder.findRequiredView(source, R.id.pvMinute, "field 'pvMinute'");
    target.pvMinute = finder.castView(view, R.id.pvMinute, "field 'pvMinute'");
    view = finder.findRequiredView(source, R.id.txtInterval, "field 'txtInterval'");
    target.txtInterval = finder.castView(view, R.id.txtInterval, "field 'txtInterval'");
    view = finder.findRequiredView(source, R.id.txtStartTime, "field 'txtStartTime' and method 'onViewClicked'");
    target.txtStartTime = finder.castView(view, R.id.txtStartTime, "field 'txtStartTime'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtEndTime, "field 'txtEndTime' and method 'onViewClicked'");
    target.txtEndTime = finder.castView(view, R.id.txtEndTime, "field 'txtEndTime'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtCycle, "field 'txtCycle'");
    target.txtCycle = finder.castView(view, R.id.txtCycle, "field 'txtCycle'");
    view = finder.findRequiredView(source, R.id.btnLayoutCycle, "field 'btnLayoutCycle' and method 'onViewClicked'");
    target.btnLayoutCycle = finder.castView(view, R.id.btnLayoutCycle, "field 'btnLayoutCycle'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout fields are bound like the text fields, with the same required-view check.
    view = finder.findRequiredView(source, R.id.layoutLocInfo, "field 'layoutLocInfo'");
    target.layoutLocInfo = finder.castView(view, R.id.layoutLocInfo, "field 'layoutLocInfo'");
    view = finder.findRequiredView(source, R.id.txtLocType, "field 'txtLocType'");
    target.txtLocType = finder.castView(view, R.id.txtLocType, "field 'txtLocType'");
    view = finder.findRequiredView(source, R.id.btnLayoutLocType, "field 'btnLayoutLocType' and method 'onViewClicked'");
    target.btnLayoutLocType = finder.castView(view, R.id.btnLayoutLocType, "field 'btnLayoutLocType'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind are not removed from their views
   * here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.btnRight = null;
    target.btnLocSwitch = null;
    target.pvMinute = null;
    target.txtInterval = null;
    target.txtStartTime = null;
    target.txtEndTime = null;
    target.txtCycle = null;
    target.btnLayoutCycle = null;
    target.layoutLocInfo = null;
    target.txtLocType = null;
    target.btnLayoutLocType = null;
  }
}
