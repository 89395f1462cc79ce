/*
 * Binds FindMyPhoneAct: bind fetches the title and message text views by ID into target's fields
 * and sends btn_ok clicks to onViewClicked through a debouncing listener; unbind later nulls the
 * two text fields.
 */
package com.mirotix.android.sport09.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class FindMyPhoneAct$$ViewBinder<T extends com.mirotix.android.sport09.activity.FindMyPhoneAct>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
        target.txtTitle = (TextView) finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
        // The layout ID txt_msg is spelled differently from the field txtMsg, so renaming either
        // must update this lookup.
        view = finder.findRequiredView(source, R.id.txt_msg, "field 'txtMsg'");
        target.txtMsg = (TextView) finder.castView(view, R.id.txt_msg, "field 'txtMsg'");
        view = finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.txtTitle = null;
        target.txtMsg = null;
    }
}
