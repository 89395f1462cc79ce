/*
 * Attaches the sport fragment's views. bind stores the more button, check time, circular progress
 * bar, step, calorie and distance views in target's fields, and routes debounced taps on the more
 * button to onViewClicked. unbind nulls all six fields.
 */
package com.mirotix.android.sport09.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.CircleProgressBar;

public class TabSport09SportInfoFragment$$ViewBinder<T extends TabSport09SportInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A single lookup serves both the button field and its click handler, so the description
        // names both the field and the method.
        view = finder.findRequiredView(source, R.id.btnSportMore, "field 'btnSportMore' and method 'onViewClicked'");
        target.btnSportMore = finder.castView(view, R.id.btnSportMore, "field 'btnSportMore'");
        // The listener must be attached here, before the view variable is reused for the next
        // lookup; otherwise it would land on the wrong view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.txtSportCheckTime, "field 'txtSportCheckTime'");
        target.txtSportCheckTime = finder.castView(view, R.id.txtSportCheckTime, "field 'txtSportCheckTime'");
        // castView returns the custom CircleProgressBar type declared for the field.
        view = finder.findRequiredView(source, R.id.progressSport, "field 'progressSport'");
        target.progressSport = finder.castView(view, R.id.progressSport, "field 'progressSport'");
        view = finder.findRequiredView(source, R.id.txtStep, "field 'txtStep'");
        target.txtStep = finder.castView(view, R.id.txtStep, "field 'txtStep'");
        view = finder.findRequiredView(source, R.id.txtCalorie, "field 'txtCalorie'");
        target.txtCalorie = finder.castView(view, R.id.txtCalorie, "field 'txtCalorie'");
        view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
        target.txtDistance = finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
    }

    @Override
    public void unbind(T target) {
        // Unlike the other tabs, the more button is a field here, so it is cleared too.
        target.btnSportMore = null;
        target.txtSportCheckTime = null;
        target.progressSport = null;
        target.txtStep = null;
        target.txtCalorie = null;
        target.txtDistance = null;
    }
}
