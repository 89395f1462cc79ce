/*
 * Connects the charge-query screen's views to its activity. bind looks up each required view by
 * resource ID in source, casts it to the type of the matching field on target and stores it there.
 * It also routes clicks on the back button to the target's no-argument onViewClicked, and unbind
 * later nulls the ten stored fields. bind must run before the activity reads any of these fields.
 * A view missing from the layout makes the finder fail with a message built from the description
 * string.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.AnimProgressBar;

public class DevSettingsQueryChargeLW01Act$$ViewBinder<T extends DevSettingsQueryChargeLW01Act>
        implements ButterKnife.ViewBinder<T>
{
    /**
     * The finder hides where views are searched, so source can be an activity or a view; target is
     * final because the click listener below captures it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The description names both the field and the method, so a missing btnBack reports both
        // bindings that depend on it.
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        // The listener goes on the same view object that was cast into btnBack. Its debouncing
        // base class drops further clicks until a runnable it posts to the main thread re-enables
        // them, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked();
                    }
                });
        target.txtTitle = finder.castView(
                finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'"),
                R.id.txtTitle,
                "field 'txtTitle'");
        target.txtPhoneNum = finder
                .castView(finder.findRequiredView(source, R.id.txtPhoneNum, "field 'txtPhoneNum'"),
                        R.id.txtPhoneNum, "field 'txtPhoneNum'");
        target.txtBalance = finder
                .castView(finder.findRequiredView(source, R.id.txtBalance, "field 'txtBalance'"),
                        R.id.txtBalance, "field 'txtBalance'");
        target.txtInfo = finder
                .castView(finder.findRequiredView(source, R.id.txtInfo, "field 'txtInfo'"),
                        R.id.txtInfo, "field 'txtInfo'");
        target.txtDate = finder
                .castView(finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'"),
                        R.id.txtDate, "field 'txtDate'");
        target.txtFlowAll = finder
                .castView(finder.findRequiredView(source, R.id.txtFlowAll, "field 'txtFlowAll'"),
                        R.id.txtFlowAll, "field 'txtFlowAll'");
        target.txtFlowRemain = finder.castView(
                finder.findRequiredView(source, R.id.txtFlowRemain, "field 'txtFlowRemain'"),
                R.id.txtFlowRemain, "field 'txtFlowRemain'");
        target.animProgressBar = finder.castView(
                finder.findRequiredView(source, R.id.animProgressBar, "field 'animProgressBar'"),
                R.id.animProgressBar, "field 'animProgressBar'");
        target.txtProgress = finder.castView(
                finder.findRequiredView(source, R.id.txtProgress, "field 'txtProgress'"),
                R.id.txtProgress, "field 'txtProgress'");
    }

    /**
     * Only the fields are cleared; the listener set in bind stays on the back button and still
     * references target.
     */
    @Override
    public void unbind(T target)
    {
        target.btnBack = null;
        target.txtTitle = null;
        target.txtPhoneNum = null;
        target.txtBalance = null;
        target.txtInfo = null;
        target.txtDate = null;
        target.txtFlowAll = null;
        target.txtFlowRemain = null;
        target.animProgressBar = null;
        target.txtProgress = null;
    }
}
