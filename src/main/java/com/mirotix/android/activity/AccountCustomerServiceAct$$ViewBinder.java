/*
 * Butter Knife binder for AccountCustomerServiceAct. It casts the title TextView and the
 * customer-service ListView into the target's fields, and makes the back button call
 * target.onViewClicked() with no argument.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class AccountCustomerServiceAct$$ViewBinder<T extends AccountCustomerServiceAct>
        implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.lv_customer_service, "field 'lvCustomerService'");
    target.lvCustomerService = finder.castView(view, R.id.lv_customer_service, "field 'lvCustomerService'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is not passed on because only one button routes to this handler.
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the two view fields are cleared; the back button's listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.lvCustomerService = null;
  }
}
