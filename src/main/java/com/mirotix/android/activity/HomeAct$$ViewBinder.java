/*
 * Connects HomeAct's six view fields to the views in its inflated layout, then disconnects them.
 * bind looks up each id through the finder and casts the result to the field's type. unbind clears
 * the same six fields, so the activity keeps no view references afterwards.
 */
package com.mirotix.android.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.mirotix.android.R;
import com.mirotix.android.view.FlowRadioGroup;

public class HomeAct$$ViewBinder<T extends HomeAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here rather than
   * leaving a null field. The quoted field name identifies which field failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabMain, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.tabMain, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.layoutLeftMenu, "field 'layoutLeftMenu'");
    target.layoutLeftMenu = finder.castView(view, R.id.layoutLeftMenu, "field 'layoutLeftMenu'");
    view = finder.findRequiredView(source, R.id.layout_drawer, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.layout_drawer, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.btnHome, "field 'btnHome'");
    target.btnHome = finder.castView(view, R.id.btnHome, "field 'btnHome'");
    view = finder.findRequiredView(source, R.id.btnNews, "field 'btnNews'");
    target.btnNews = finder.castView(view, R.id.btnNews, "field 'btnNews'");
    view = finder.findRequiredView(source, R.id.btnDiscovery, "field 'btnDiscovery'");
    target.btnDiscovery = finder.castView(view, R.id.btnDiscovery, "field 'btnDiscovery'");
  }

  /**
   * Must clear every field that bind sets; a field set there but left out here keeps its view
   * alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.layoutLeftMenu = null;
    target.drawerLayout = null;
    target.btnHome = null;
    target.btnNews = null;
    target.btnDiscovery = null;
  }
}
