/*
 * Connects a TabSportInfoFragment's view fields to the views of its layout: bind looks up six
 * views in the source by resource id, casts each to its field's type and stores it on the target,
 * and wires the more button's clicks to onViewClicked; unbind sets the same six fields back to
 * null so the target holds no view references.
 */
package com.mirotix.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.CircleProgressBar;

public class TabSportInfoFragment$$ViewBinder<T extends TabSportInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: the description string names the field and method in the error
        // ButterKnife raises if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.btnSportMore, "field 'btnSportMore' and method 'onViewClicked'");
        target.btnSportMore = (ImageView) finder.castView(view, R.id.btnSportMore, "field 'btnSportMore'");
        // The listener goes on the button view found just above, before the local variable view is
        // reused; the debouncing base class drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        // Clears every field that bind assigned, and nothing else.
        target.btnSportMore = null;
        target.txtSportCheckTime = null;
        target.progressSport = null;
        target.txtStep = null;
        target.txtCalorie = null;
        target.txtDistance = null;
    }
}
