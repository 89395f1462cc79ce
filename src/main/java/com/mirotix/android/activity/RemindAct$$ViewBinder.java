/*
 * Wires the RemindAct layout to the activity's view fields and click handling through
 * ButterKnife's Finder. bind looks up each required view by id in the source, casts it into the
 * matching field on the target, and gives seven of the views a DebouncingOnClickListener that
 * passes the clicked view to target.onViewClicked. The description string next to each id only
 * names the field or method in the error findRequiredView raises when that view is missing from
 * the layout. unbind clears every field that bind set, but the listeners stay attached to the
 * views.
 */
package com.mirotix.android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class RemindAct$$ViewBinder<T extends RemindAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // remind_tvDel is both a field and a click source, so the view found once is cast into the
    // field and then given the forwarder. The debouncing listener ignores rapid repeat clicks, so
    // a double tap does not run onViewClicked twice.
    view = finder.findRequiredView(source, R.id.remind_tvDel, "field 'remind_tvDel' and method 'onViewClicked'");
    target.remind_tvDel = finder.castView(view, R.id.remind_tvDel, "field 'remind_tvDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group and its four buttons are only stored here; RemindAct handles selection
    // changes with the listener it attaches in initView.
    view = finder.findRequiredView(source, R.id.remind_radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.remind_radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.remind_rbTM, "field 'rbTm'");
    target.rbTm = finder.castView(view, R.id.remind_rbTM, "field 'rbTm'");
    view = finder.findRequiredView(source, R.id.remind_rbDrinking, "field 'rbDrinking'");
    target.rbDrinking = finder.castView(view, R.id.remind_rbDrinking, "field 'rbDrinking'");
    view = finder.findRequiredView(source, R.id.remind_rbPickupChild, "field 'rbPickupChild'");
    target.rbPickupChild = finder.castView(view, R.id.remind_rbPickupChild, "field 'rbPickupChild'");
    view = finder.findRequiredView(source, R.id.remind_rbCustomize, "field 'rbCustomize'");
    target.rbCustomize = finder.castView(view, R.id.remind_rbCustomize, "field 'rbCustomize'");
    view = finder.findRequiredView(source, R.id.remind_lvtime, "field 'lvTime'");
    target.lvTime = finder.castView(view, R.id.remind_lvtime, "field 'lvTime'");
    // ivAddTime is stored as well as made clickable, because RemindAct shows or hides it depending
    // on how many times are listed.
    view = finder.findRequiredView(source, R.id.remind_ivAddTime, "field 'ivAddTime' and method 'onViewClicked'");
    target.ivAddTime = finder.castView(view, R.id.remind_ivAddTime, "field 'ivAddTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remind_ringtone_tip, "field 'ringtoneTip'");
    target.ringtoneTip = finder.castView(view, R.id.remind_ringtone_tip, "field 'ringtoneTip'");
    view = finder.findRequiredView(source, R.id.remind_ringtone_play, "field 'tvRingtonePlay' and method 'onViewClicked'");
    target.tvRingtonePlay = finder.castView(view, R.id.remind_ringtone_play, "field 'tvRingtonePlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remind_tvSavaUpdata, "field 'tvSavaUpdata'");
    target.tvSavaUpdata = finder.castView(view, R.id.remind_tvSavaUpdata, "field 'tvSavaUpdata'");
    view = finder.findRequiredView(source, R.id.remind_tvWeek, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.remind_tvWeek, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.remind_loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.remind_loadingView, "field 'loadingView'");
    // The last four views have no field; they are looked up only to attach the forwarder, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.remind_llSavaupdata, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remind_ivBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remind_rlRepeat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remind_rlRingtone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all thirteen fields set in bind so the activity stops holding the views; any later
   * handler that reads one of these fields gets null.
   */
  @Override public void unbind(T target) {
    target.remind_tvDel = null;
    target.radioGroup = null;
    target.rbTm = null;
    target.rbDrinking = null;
    target.rbPickupChild = null;
    target.rbCustomize = null;
    target.lvTime = null;
    target.ivAddTime = null;
    target.ringtoneTip = null;
    target.tvRingtonePlay = null;
    target.tvSavaUpdata = null;
    target.tvWeek = null;
    target.loadingView = null;
  }
}
