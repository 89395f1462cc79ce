/*
 * Connects AppNotificationSettingAct's layout to the activity: bind looks up each required view by
 * ID in source, casts it to the field's type and stores it on target, then routes btnBack clicks
 * to onViewClicked. unbind clears the same five fields, so bind must run before the activity reads
 * them and they are null afterwards.
 */
package com.mirotix.android.sport09.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.LoadingView;

public class AppNotificationSettingAct$$ViewBinder<T extends com.mirotix.android.sport09.activity.AppNotificationSettingAct>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the ID is absent, and
        // castView fails if the view has another class, so layout and field types must agree.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
        target.txtTitle = (TextView) finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.tBtnEnableNotification, "field 'tBtnEnableNotification'");
        target.tBtnEnableNotification = (ToggleButton) finder.castView(view, R.id.tBtnEnableNotification, "field 'tBtnEnableNotification'");
        view = finder.findRequiredView(source, R.id.tBtnEnableAll, "field 'tBtnEnableAll'");
        target.tBtnEnableAll = (ToggleButton) finder.castView(view, R.id.tBtnEnableAll, "field 'tBtnEnableAll'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = (LoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
        // btnBack is never stored on target; only this listener refers to the activity, and unbind
        // does not remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.txtTitle = null;
        target.tBtnEnableNotification = null;
        target.tBtnEnableAll = null;
        target.loadingView = null;
    }
}
