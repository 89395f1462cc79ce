/*
 * Looks up each view the heart-rate settings screen needs by resource ID in the given source,
 * assigns it to the matching field of the activity, and attaches click handlers. The finder does
 * the lookup and cast, so bind must run before the activity reads any of these fields. Four views
 * (start time, end time, back and right buttons) all forward clicks to the single onViewClicked
 * method. unbind later nulls the nine field references that bind set.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.PickerView;

/**
 * The type parameter lets this binder serve the activity or any subclass of it.
 */
public class DevSettingsHeartRateAct$$ViewBinder<T extends com.mirotix.android.activity.DevSettingsHeartRateAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the ID is absent; the quoted text
    // names the member in that error.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    // castView converts to the field's declared type, so a layout view of another type fails here.
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    view = finder.findRequiredView(source, R.id.tvAutodetection, "field 'tvAutodetection'");
    target.tvAutodetection = finder.castView(view, R.id.tvAutodetection, "field 'tvAutodetection'");
    view = finder.findRequiredView(source, R.id.btnHRAuto, "field 'btnHRAuto'");
    target.btnHRAuto = finder.castView(view, R.id.btnHRAuto, "field 'btnHRAuto'");
    view = finder.findRequiredView(source, R.id.pickViewMinute, "field 'pickViewMinute'");
    target.pickViewMinute = finder.castView(view, R.id.pickViewMinute, "field 'pickViewMinute'");
    view = finder.findRequiredView(source, R.id.txtLocTime, "field 'txtLocTime'");
    target.txtLocTime = finder.castView(view, R.id.txtLocTime, "field 'txtLocTime'");
    // One lookup serves both the field and the click binding, which is why the description
    // mentions both.
    view = finder.findRequiredView(source, R.id.txtLocTimeStart, "field 'txtLocTimeStart' and method 'onViewClicked'");
    target.txtLocTimeStart = finder.castView(view, R.id.txtLocTimeStart, "field 'txtLocTimeStart'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked must branch on the clicked view's ID, because all four views call it.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtLocTimeEnd, "field 'txtLocTimeEnd' and method 'onViewClicked'");
    target.txtLocTimeEnd = finder.castView(view, R.id.txtLocTimeEnd, "field 'txtLocTimeEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutHRTimeInfo, "field 'layoutHRTimeInfo'");
    target.layoutHRTimeInfo = finder.castView(view, R.id.layoutHRTimeInfo, "field 'layoutHRTimeInfo'");
    // The back and right buttons only get click handlers, so no field is set for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the click listeners set in bind remain on their views.
    target.txtTitle = null;
    target.txtRight = null;
    target.tvAutodetection = null;
    target.btnHRAuto = null;
    target.pickViewMinute = null;
    target.txtLocTime = null;
    target.txtLocTimeStart = null;
    target.txtLocTimeEnd = null;
    target.layoutHRTimeInfo = null;
  }
}
