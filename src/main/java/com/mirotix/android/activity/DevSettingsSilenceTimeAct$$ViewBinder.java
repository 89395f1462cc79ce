/*
 * Binds the quiet-time settings screen to its activity. bind resolves each required view by ID,
 * casts it into the matching field of target and attaches listeners to four buttons that all call
 * the same onViewClicked(View). Because each listener passes on the clicked view, the activity has
 * to tell the buttons apart itself. unbind nulls the six stored fields. A view missing from the
 * layout makes the finder fail with the description naming the field or method.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class DevSettingsSilenceTimeAct$$ViewBinder<T extends DevSettingsSilenceTimeAct>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // Reused for each button that needs both a field and a listener, so each listener must be
        // attached before the next lookup overwrites this variable.
        View view;
        target.txtTitle = finder
                .castView(finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'"),
                        R.id.txtTitle, "field 'txtTitle'");
        target.txtRight = finder
                .castView(finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'"),
                        R.id.txtRight, "field 'txtRight'");
        target.lvQuietTime = finder.castView(
                finder.findRequiredView(source, R.id.lv_quiet_time, "field 'lvQuietTime'"),
                R.id.lv_quiet_time, "field 'lvQuietTime'");
        // One lookup serves both the cast field and the listener, so the same view object ends up
        // in btnAddQuietTime and receives the clicks.
        view = finder.findRequiredView(source, R.id.btnAddQuietTime,
                "field 'btnAddQuietTime' and method 'onViewClicked'");
        target.btnAddQuietTime = finder
                .castView(view, R.id.btnAddQuietTime, "field 'btnAddQuietTime'");
        // The debouncing base class ignores further clicks until a runnable it posts to the main
        // thread resets it, so rapid taps on any of these buttons reach onViewClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked((View) p0);
                    }

                });
        view = finder
                .findRequiredView(source, R.id.btnQuietSwitch, "field 'btnQuietSwitch' and method 'onViewClicked'");
        target.btnQuietSwitch = finder
                .castView(view, R.id.btnQuietSwitch, "field 'btnQuietSwitch'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked((View) p0);
                    }

                });
        target.layoutTimeSet = finder.castView(
                finder.findRequiredView(source, R.id.layoutTimeSet, "field 'layoutTimeSet'"),
                R.id.layoutTimeSet, "field 'layoutTimeSet'");
        // btnBack and btnRight get listeners but no fields, so their descriptions name only the
        // method and unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked((View) p0);
                    }

                });
        view = (View) finder.findRequiredView(source, R.id.btnRight, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked((View) p0);
                    }

                });
    }

    /**
     * The listeners set in bind stay on their views and keep referencing target; only the fields
     * are cleared here.
     */
    @Override
    public void unbind(T target)
    {
        target.txtTitle = null;
        target.txtRight = null;
        target.lvQuietTime = null;
        target.btnAddQuietTime = null;
        target.btnQuietSwitch = null;
        target.layoutTimeSet = null;
    }
}
