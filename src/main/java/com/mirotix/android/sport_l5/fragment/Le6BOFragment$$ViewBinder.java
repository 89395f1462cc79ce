/*
 * Binds the blood-oxygen card's time and value text views into tvBoTime and tvBo by resource id.
 * bind fails if either view is missing, and unbind sets both fields back to null. There is no
 * click handler.
 */
package com.mirotix.android.sport_l5.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotix.android.R;

public class Le6BOFragment$$ViewBinder<T extends Le6BOFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bo_tvboTime, "field 'tvBoTime'");
    target.tvBoTime = (TextView) finder.castView(view, R.id.bo_tvboTime, "field 'tvBoTime'");
    view = finder.findRequiredView(source, R.id.bo_tvBloodoxygen, "field 'tvBo'");
    target.tvBo = (TextView) finder.castView(view, R.id.bo_tvBloodoxygen, "field 'tvBo'");
  }

  @Override
  public void unbind(T target) {
    target.tvBoTime = null;
    target.tvBo = null;
  }
}
