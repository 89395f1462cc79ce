/*
 * Butter Knife binder for AccountInfoAct. It looks up the header, profile, score and sign-day
 * views by id, casts each into the target's field, and sends clicks from nine buttons to one
 * target.onViewClicked(View). Seven of those buttons are also kept as fields, while
 * btnAccountInfoEdit and btnSignDay only get listeners. bind must run before the activity reads
 * any field. unbind clears the fourteen fields but leaves the listeners attached to the views.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.toolbox.NetworkImageView;
import com.mirotix.android.R;

public class AccountInfoAct$$ViewBinder<T extends AccountInfoAct> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the btnBack field and its listener. The message names both uses, so a
    // missing id reports which binding failed.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    // castView casts to the field's declared type. If the layout puts a different widget type
    // under this id, it throws with the 'field btnBack' label.
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The debouncing listener drops repeat taps until it re-enables, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    // imgRightShare is only stored and gets no listener; in the header, btnRight is the view that
    // forwards clicks.
    view = finder.findRequiredView(source, R.id.imgRightShare, "field 'imgRightShare'");
    target.imgRightShare = finder.castView(view, R.id.imgRightShare, "field 'imgRightShare'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Its Java type comes from the field's declaration in AccountInfoAct, and castView enforces
    // it.
    view = finder.findRequiredView(source, R.id.imgUserHead, "field 'imgUserHead'");
    target.imgUserHead = finder.castView(view, R.id.imgUserHead, "field 'imgUserHead'");
    view = finder.findRequiredView(source, R.id.txtNickName, "field 'txtNickName'");
    target.txtNickName = finder.castView(view, R.id.txtNickName, "field 'txtNickName'");
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txtUserName, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.btnDirection, "field 'btnDirection' and method 'onViewClicked'");
    target.btnDirection = finder.castView(view, R.id.btnDirection, "field 'btnDirection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnContact, "field 'btnContact' and method 'onViewClicked'");
    target.btnContact = finder.castView(view, R.id.btnContact, "field 'btnContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnFeedback, "field 'btnFeedback' and method 'onViewClicked'");
    target.btnFeedback = finder.castView(view, R.id.btnFeedback, "field 'btnFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnAboutApp, "field 'btnAboutApp' and method 'onViewClicked'");
    target.btnAboutApp = finder.castView(view, R.id.btnAboutApp, "field 'btnAboutApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = finder.castView(view, R.id.btnExit, "field 'btnExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The score and sign-day TextViews are display-only and are bound without listeners.
    view = finder.findRequiredView(source, R.id.txtScore, "field 'txtScore'");
    target.txtScore = finder.castView(view, R.id.txtScore, "field 'txtScore'");
    view = finder.findRequiredView(source, R.id.txtSignDay, "field 'txtSignDay'");
    target.txtSignDay = finder.castView(view, R.id.txtSignDay, "field 'txtSignDay'");
    // btnAccountInfoEdit and btnSignDay are not stored in fields. onViewClicked can tell them
    // apart only by p0's id, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnAccountInfoEdit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSignDay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to these views. The listeners set in bind
   * still capture target, so a click delivered after unbind would still reach onViewClicked.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.txtTitle = null;
    target.imgRightShare = null;
    target.btnRight = null;
    target.imgUserHead = null;
    target.txtNickName = null;
    target.txtUserName = null;
    target.btnDirection = null;
    target.btnContact = null;
    target.btnFeedback = null;
    target.btnAboutApp = null;
    target.btnExit = null;
    target.txtScore = null;
    target.txtSignDay = null;
  }
}
