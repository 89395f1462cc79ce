/*
 * Binds the history screen's title, list and empty-text views into the target, and sends debounced
 * clicks on btnBack to the target's no-argument onViewClicked().
 */
package com.mirotix.android.sport_l5.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class Le6HistorySportAct$$ViewBinder<T extends Le6HistorySportAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.hislist_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.hislist_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.hislist_txtEmpty, "field 'txtEmpty'");
    target.txtEmpty = finder.castView(view, R.id.hislist_txtEmpty, "field 'txtEmpty'");
    // btnBack is bound only for its click, so unbind leaves it alone; the listener calls
    // onViewClicked() without the view because that method takes no argument.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.recyclerView = null;
    target.txtEmpty = null;
  }
}
