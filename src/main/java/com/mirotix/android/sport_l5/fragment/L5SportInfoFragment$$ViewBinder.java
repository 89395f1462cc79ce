/*
 * Binds the sport card's five display views and its more button into fields by resource id, with
 * each lookup required. The button serves as both a field and a click target, and its debounced
 * listener calls onViewClicked. unbind sets all six fields back to null.
 */
package com.mirotix.android.sport_l5.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.CircleProgressBar;

public class L5SportInfoFragment$$ViewBinder<T extends L5SportInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup feeds both the field cast and the listener, so the listener is attached
    // before the view variable is reused for the next id.
    view = finder.findRequiredView(source, R.id.btnSportMore, "field 'btnSportMore' and method 'onViewClicked'");
    target.btnSportMore = (ImageView) finder.castView(view, R.id.btnSportMore, "field 'btnSportMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txtSportCheckTime, "field 'txtSportCheckTime'");
    target.txtSportCheckTime = (TextView) finder.castView(view, R.id.txtSportCheckTime, "field 'txtSportCheckTime'");
    view = finder.findRequiredView(source, R.id.progressSport, "field 'progressSport'");
    target.progressSport = (CircleProgressBar) finder.castView(view, R.id.progressSport, "field 'progressSport'");
    view = finder.findRequiredView(source, R.id.txtStep, "field 'txtStep'");
    target.txtStep = (TextView) finder.castView(view, R.id.txtStep, "field 'txtStep'");
    view = finder.findRequiredView(source, R.id.txtCalorie, "field 'txtCalorie'");
    target.txtCalorie = (TextView) finder.castView(view, R.id.txtCalorie, "field 'txtCalorie'");
    view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
    target.txtDistance = (TextView) finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
  }

  @Override
  public void unbind(T target) {
    target.btnSportMore = null;
    target.txtSportCheckTime = null;
    target.progressSport = null;
    target.txtStep = null;
    target.txtCalorie = null;
    target.txtDistance = null;
  }
}
