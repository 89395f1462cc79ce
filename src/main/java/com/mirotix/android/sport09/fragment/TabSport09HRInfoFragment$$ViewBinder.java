/*
 * Attaches the heart-rate fragment's views. bind looks up each required view in source by id,
 * casts it into the matching field of target, and sends taps on the more button to onViewClicked
 * through a debouncing listener. unbind later clears those fields so the fragment stops holding
 * the views.
 */
package com.mirotix.android.sport09.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;
import com.mirotix.android.view.HRProgressBar;

public class TabSport09HRInfoFragment$$ViewBinder<T extends TabSport09HRInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so the error names the field.
        view = finder.findRequiredView(source, R.id.txtHeartRate, "field 'txtHeartRate'");
        target.txtHeartRate = finder.castView(view, R.id.txtHeartRate, "field 'txtHeartRate'");
        view = finder.findRequiredView(source, R.id.txtHeartRateState, "field 'txtHeartRateState'");
        target.txtHeartRateState = finder.castView(view, R.id.txtHeartRateState, "field 'txtHeartRateState'");
        view = finder.findRequiredView(source, R.id.txtHRCheckTime, "field 'txtHRCheckTime'");
        target.txtHRCheckTime = finder.castView(view, R.id.txtHRCheckTime, "field 'txtHRCheckTime'");
        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
        target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
        // The more button is only given a click handler and is not stored in a field.
        view = finder.findRequiredView(source, R.id.btnHRMore, "method 'onViewClicked'");
        // Debouncing ignores extra taps that arrive before the first one has been handled, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.txtHeartRate = null;
        target.txtHeartRateState = null;
        target.txtHRCheckTime = null;
        target.progressbar = null;
    }
}
