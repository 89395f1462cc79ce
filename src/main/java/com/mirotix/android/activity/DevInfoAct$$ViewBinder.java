/*
 * Connects a DevInfoAct screen to its inflated layout: bind looks up 29 views by resource id in
 * the source, casts each to the type of the matching target field and stores it. Five of those
 * views, the back, right, head icon, birth date and edit tips views, also get a click listener
 * that forwards to the target's single onViewClicked method. unbind later sets the same 29 fields
 * back to null, so bind must run before any of those fields are read, and unbind should run only
 * after bind.
 */
package com.mirotix.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

/**
 * The type parameter lets the same binder serve DevInfoAct or any subclass of it, because every
 * field and method it touches is reached through target.
 */
public class DevInfoAct$$ViewBinder<T extends DevInfoAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with an error naming the quoted field when the
   * id is absent from source, so the layout must contain all 29 ids or binding stops at the first
   * missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener has to be attached right after
    // its own lookup, before the next assignment replaces view.
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The debouncing listener collapses a burst of rapid taps into one call. The same
    // onViewClicked receives clicks from five different views, so it must tell them apart by the
    // id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    // btnRight follows the same pattern as btnBack: its field is assigned first, then its listener
    // forwards to onViewClicked.
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The head icon image is clickable as well as stored, unlike the other image views bound here,
    // which are only stored.
    view = finder.findRequiredView(source, R.id.imgHeadIcon, "field 'imgHeadIcon' and method 'onViewClicked'");
    target.imgHeadIcon = finder.castView(view, R.id.imgHeadIcon, "field 'imgHeadIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgSignal, "field 'imgSignal'");
    target.imgSignal = finder.castView(view, R.id.imgSignal, "field 'imgSignal'");
    view = finder.findRequiredView(source, R.id.imgPower, "field 'imgPower'");
    target.imgPower = finder.castView(view, R.id.imgPower, "field 'imgPower'");
    view = finder.findRequiredView(source, R.id.txtPower, "field 'txtPower'");
    target.txtPower = finder.castView(view, R.id.txtPower, "field 'txtPower'");
    view = finder.findRequiredView(source, R.id.layoutPower, "field 'layoutPower'");
    target.layoutPower = finder.castView(view, R.id.layoutPower, "field 'layoutPower'");
    view = finder.findRequiredView(source, R.id.layoutDevStatus, "field 'layoutDevStatus'");
    target.layoutDevStatus = finder.castView(view, R.id.layoutDevStatus, "field 'layoutDevStatus'");
    view = finder.findRequiredView(source, R.id.imgCamera, "field 'imgCamera'");
    target.imgCamera = finder.castView(view, R.id.imgCamera, "field 'imgCamera'");
    view = finder.findRequiredView(source, R.id.layoutTips, "field 'layoutTips'");
    target.layoutTips = finder.castView(view, R.id.layoutTips, "field 'layoutTips'");
    view = finder.findRequiredView(source, R.id.eTxtName, "field 'eTxtName'");
    target.eTxtName = finder.castView(view, R.id.eTxtName, "field 'eTxtName'");
    // The two sex buttons and their enclosing group rgpSex are each bound to separate fields, so
    // the screen can read either the group or a single button.
    view = finder.findRequiredView(source, R.id.btnSexMan, "field 'btnSexMan'");
    target.btnSexMan = finder.castView(view, R.id.btnSexMan, "field 'btnSexMan'");
    view = finder.findRequiredView(source, R.id.btnSexWonman, "field 'btnSexWonman'");
    target.btnSexWonman = finder.castView(view, R.id.btnSexWonman, "field 'btnSexWonman'");
    view = finder.findRequiredView(source, R.id.rgpSex, "field 'rgpSex'");
    target.rgpSex = finder.castView(view, R.id.rgpSex, "field 'rgpSex'");
    // The birth text view is stored and made clickable, while the height and weight fields that
    // follow are only stored.
    view = finder.findRequiredView(source, R.id.txtBirth, "field 'txtBirth' and method 'onViewClicked'");
    target.txtBirth = finder.castView(view, R.id.txtBirth, "field 'txtBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.eTxtHeight, "field 'eTxtHeight'");
    target.eTxtHeight = finder.castView(view, R.id.eTxtHeight, "field 'eTxtHeight'");
    view = finder.findRequiredView(source, R.id.eTxtWeight, "field 'eTxtWeight'");
    target.eTxtWeight = finder.castView(view, R.id.eTxtWeight, "field 'eTxtWeight'");
    view = finder.findRequiredView(source, R.id.txtDeviceModel, "field 'txtDeviceModel'");
    target.txtDeviceModel = finder.castView(view, R.id.txtDeviceModel, "field 'txtDeviceModel'");
    view = finder.findRequiredView(source, R.id.eTxtImei, "field 'eTxtImei'");
    target.eTxtImei = finder.castView(view, R.id.eTxtImei, "field 'eTxtImei'");
    view = finder.findRequiredView(source, R.id.imgLabel, "field 'imgLabel'");
    target.imgLabel = finder.castView(view, R.id.imgLabel, "field 'imgLabel'");
    view = finder.findRequiredView(source, R.id.txtLabel, "field 'txtLabel'");
    target.txtLabel = finder.castView(view, R.id.txtLabel, "field 'txtLabel'");
    view = finder.findRequiredView(source, R.id.eTxtWatchPhone, "field 'eTxtWatchPhone'");
    target.eTxtWatchPhone = finder.castView(view, R.id.eTxtWatchPhone, "field 'eTxtWatchPhone'");
    // btnEditTips is the last view to receive a click listener; the two fields after it are only
    // stored.
    view = finder.findRequiredView(source, R.id.btnEditTips, "field 'btnEditTips' and method 'onViewClicked'");
    target.btnEditTips = finder.castView(view, R.id.btnEditTips, "field 'btnEditTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.eTxtPhoneNo, "field 'eTxtPhoneNo'");
    target.eTxtPhoneNo = finder.castView(view, R.id.eTxtPhoneNo, "field 'eTxtPhoneNo'");
    view = finder.findRequiredView(source, R.id.eTxtRelation, "field 'eTxtRelation'");
    target.eTxtRelation = finder.castView(view, R.id.eTxtRelation, "field 'eTxtRelation'");
  }

  /**
   * Only fields are cleared here; the click listeners set in bind stay attached to their views,
   * which still refer to target through the captured final parameter.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order bind assigned them, so each bound field has a matching
    // null assignment and a new bind starts from a fully reset target.
    target.btnBack = null;
    target.txtTitle = null;
    target.imgRight = null;
    target.imgRightShare = null;
    target.txtRight = null;
    target.btnRight = null;
    target.imgHeadIcon = null;
    target.imgSignal = null;
    target.imgPower = null;
    target.txtPower = null;
    target.layoutPower = null;
    target.layoutDevStatus = null;
    target.imgCamera = null;
    target.layoutTips = null;
    target.eTxtName = null;
    target.btnSexMan = null;
    target.btnSexWonman = null;
    target.rgpSex = null;
    target.txtBirth = null;
    target.eTxtHeight = null;
    target.eTxtWeight = null;
    target.txtDeviceModel = null;
    target.eTxtImei = null;
    target.imgLabel = null;
    target.txtLabel = null;
    target.eTxtWatchPhone = null;
    target.btnEditTips = null;
    target.eTxtPhoneNo = null;
    target.eTxtRelation = null;
  }
}
