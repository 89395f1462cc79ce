/*
 * Binds a LeftMenuView's widget fields to views in its layout and sends clicks on its buttons to
 * the target's single onViewClicked handler. bind looks up each resource id in source through the
 * Finder, casts the result to the field's type, and stores it on the target. For each button it
 * also attaches a DebouncingOnClickListener that passes the clicked view on. unbind later sets
 * every field back to null, so it only makes sense after bind has run on the same target.
 */
package com.mirotix.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

/**
 * The bound T extends LeftMenuView lets one binder serve LeftMenuView and its subclasses, and
 * every field written here must be reachable from this package, so none of them can be private.
 */
public class LeftMenuView$$ViewBinder<T extends LeftMenuView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, so each find, cast and listener group must stay
    // together; moving a lookup between them would bind the wrong view.
    View view;
    // findRequiredView fails with an error instead of returning null when the id is missing, and
    // the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.imgDeviceIcon, "field 'imgDeviceIcon'");
    // castView converts the found view to the declared type of imgDeviceIcon, and a type mismatch
    // raises an error that names this field rather than a bare ClassCastException.
    target.imgDeviceIcon = finder.castView(view, R.id.imgDeviceIcon, "field 'imgDeviceIcon'");
    view = finder.findRequiredView(source, R.id.txtDeviceName, "field 'txtDeviceName'");
    target.txtDeviceName = finder.castView(view, R.id.txtDeviceName, "field 'txtDeviceName'");
    // The description names both the field and the click method, so an error for a missing
    // btnGenQrCode says that both uses depend on it.
    view = finder.findRequiredView(source, R.id.btnGenQrCode, "field 'btnGenQrCode' and method 'onViewClicked'");
    target.btnGenQrCode = finder.castView(view, R.id.btnGenQrCode, "field 'btnGenQrCode'");
    // The debouncing listener ignores further clicks until it re-enables itself on a later pass of
    // the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button sends its clicks to this same method, so the target must tell them apart by
        // the passed view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDeviceInfo, "field 'btnDeviceInfo' and method 'onViewClicked'");
    target.btnDeviceInfo = finder.castView(view, R.id.btnDeviceInfo, "field 'btnDeviceInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSetHomeMembers, "field 'btnSetHomeMembers' and method 'onViewClicked'");
    target.btnSetHomeMembers = finder.castView(view, R.id.btnSetHomeMembers, "field 'btnSetHomeMembers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSetStepTarget, "field 'btnSetStepTarget' and method 'onViewClicked'");
    target.btnSetStepTarget = finder.castView(view, R.id.btnSetStepTarget, "field 'btnSetStepTarget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSetFamilyNum, "field 'btnSetFamilyNum' and method 'onViewClicked'");
    target.btnSetFamilyNum = finder.castView(view, R.id.btnSetFamilyNum, "field 'btnSetFamilyNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSetQueryCharge, "field 'btnSetQueryCharge' and method 'onViewClicked'");
    target.btnSetQueryCharge = finder.castView(view, R.id.btnSetQueryCharge, "field 'btnSetQueryCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSetLocationTime, "field 'btnSetLocationTime' and method 'onViewClicked'");
    target.btnSetLocationTime = finder.castView(view, R.id.btnSetLocationTime, "field 'btnSetLocationTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSetQuietTime, "field 'btnSetQuietTime' and method 'onViewClicked'");
    target.btnSetQuietTime = finder.castView(view, R.id.btnSetQuietTime, "field 'btnSetQuietTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtCallReminder only displays text and gets no listener, although it is looked up between
    // two buttons that do.
    view = finder.findRequiredView(source, R.id.txtCallReminder, "field 'txtCallReminder'");
    target.txtCallReminder = finder.castView(view, R.id.txtCallReminder, "field 'txtCallReminder'");
    view = finder.findRequiredView(source, R.id.btnSetCallReminder, "field 'btnSetCallReminder' and method 'onViewClicked'");
    target.btnSetCallReminder = finder.castView(view, R.id.btnSetCallReminder, "field 'btnSetCallReminder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtWatchVer is bound right before the upgrade button and, like the other text fields, is
    // only stored.
    view = finder.findRequiredView(source, R.id.txtWatchVer, "field 'txtWatchVer'");
    target.txtWatchVer = finder.castView(view, R.id.txtWatchVer, "field 'txtWatchVer'");
    view = finder.findRequiredView(source, R.id.btnSetWatchUpgrade, "field 'btnSetWatchUpgrade' and method 'onViewClicked'");
    target.btnSetWatchUpgrade = finder.castView(view, R.id.btnSetWatchUpgrade, "field 'btnSetWatchUpgrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSetFactoryReset, "field 'btnSetFactoryReset' and method 'onViewClicked'");
    target.btnSetFactoryReset = finder.castView(view, R.id.btnSetFactoryReset, "field 'btnSetFactoryReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRemoveBind, "field 'btnRemoveBind' and method 'onViewClicked'");
    target.btnRemoveBind = finder.castView(view, R.id.btnRemoveBind, "field 'btnRemoveBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four text views bound from here on hold values shown in the menu and have no click
    // handling.
    view = finder.findRequiredView(source, R.id.txtFamilyNumSwitch, "field 'txtFamilyNumSwitch'");
    target.txtFamilyNumSwitch = finder.castView(view, R.id.txtFamilyNumSwitch, "field 'txtFamilyNumSwitch'");
    view = finder.findRequiredView(source, R.id.txtQuietTimeSwitch, "field 'txtQuietTimeSwitch'");
    target.txtQuietTimeSwitch = finder.castView(view, R.id.txtQuietTimeSwitch, "field 'txtQuietTimeSwitch'");
    view = finder.findRequiredView(source, R.id.txtLocTimeSwitch, "field 'txtLocTimeSwitch'");
    target.txtLocTimeSwitch = finder.castView(view, R.id.txtLocTimeSwitch, "field 'txtLocTimeSwitch'");
    view = finder.findRequiredView(source, R.id.txtStepTarget, "field 'txtStepTarget'");
    target.txtStepTarget = finder.castView(view, R.id.txtStepTarget, "field 'txtStepTarget'");
    view = finder.findRequiredView(source, R.id.btnDeviceTime, "field 'btnDeviceTime' and method 'onViewClicked'");
    // No castView step here, so btnDeviceTime is stored as the plain View that was found; its
    // field must accept View.
    target.btnDeviceTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnLe01Activate is handled like btnDeviceTime: it is stored as an uncast View but still gets
    // the shared click forwarding.
    view = finder.findRequiredView(source, R.id.btnLe01Activate, "field 'btnLe01Activate' and method 'onViewClicked'");
    target.btnLe01Activate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay attached to the views
    // themselves.
    target.imgDeviceIcon = null;
    target.txtDeviceName = null;
    target.btnGenQrCode = null;
    target.btnDeviceInfo = null;
    target.btnSetHomeMembers = null;
    target.btnSetStepTarget = null;
    target.btnSetFamilyNum = null;
    target.btnSetQueryCharge = null;
    target.btnSetLocationTime = null;
    target.btnSetQuietTime = null;
    target.txtCallReminder = null;
    target.btnSetCallReminder = null;
    target.txtWatchVer = null;
    target.btnSetWatchUpgrade = null;
    target.btnSetFactoryReset = null;
    target.btnRemoveBind = null;
    target.txtFamilyNumSwitch = null;
    target.txtQuietTimeSwitch = null;
    target.txtLocTimeSwitch = null;
    target.txtStepTarget = null;
    target.btnDeviceTime = null;
    // After this line every field written by bind is null again, so the target must not touch
    // these widgets until bind runs once more.
    target.btnLe01Activate = null;
  }
}
