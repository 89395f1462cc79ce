/*
 * Binds the six text fields of an Le6HSFragment to views found by id in the given source, and puts
 * a debounced click listener on the "more" view that calls the fragment's onViewClicked(). unbind
 * clears only the six fields; the click listener stays on the view.
 */
package com.mirotix.android.sport_l5.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class Le6HSFragment$$ViewBinder<T extends Le6HSFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout, and the quoted description
        // is used in that failure message; castView then gives the view the type of the target
        // field.
        view = finder.findRequiredView(source, R.id.hs_tvSportTime, "field 'tvSportTime'");
        target.tvSportTime = finder.castView(view, R.id.hs_tvSportTime, "field 'tvSportTime'");
        view = finder.findRequiredView(source, R.id.hs_tvMileage, "field 'tvMileage'");
        target.tvMileage = finder.castView(view, R.id.hs_tvMileage, "field 'tvMileage'");
        view = finder.findRequiredView(source, R.id.hs_tvSpeed, "field 'tvSpeed'");
        target.tvSpeed = finder.castView(view, R.id.hs_tvSpeed, "field 'tvSpeed'");
        view = finder.findRequiredView(source, R.id.hs_tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.hs_tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.hs_tvCalorie, "field 'tvCalorie'");
        target.tvCalorie = finder.castView(view, R.id.hs_tvCalorie, "field 'tvCalorie'");
        view = finder.findRequiredView(source, R.id.hs_tvAltitude, "field 'tvAltitude'");
        target.tvAltitude = finder.castView(view, R.id.hs_tvAltitude, "field 'tvAltitude'");
        // The "more" view is looked up only to attach the listener and is never stored in a field,
        // which is why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.hs_ivSportMore, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the fragment holding on to the destroyed view tree after
        // unbinding.
        target.tvSportTime = null;
        target.tvMileage = null;
        target.tvSpeed = null;
        target.tvTime = null;
        target.tvCalorie = null;
        target.tvAltitude = null;
    }
}
