/*
 * Connects the capture layout to CaptureAct. bind looks up the surface view and stores it in the
 * activity's field, then wires the back and shutter buttons to onViewClicked through debouncing
 * listeners. unbind clears only the field.
 */
package com.mirotix.android.sport09.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

/**
 * Butter Knife binder for CaptureAct (and TakePictureAct, which extends it).
 */
public class CaptureAct$$ViewBinder<T extends com.mirotix.android.sport09.activity.CaptureAct>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with an exception naming the field if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.capture_surfaceView, "field 'surfaceView'");
        target.surfaceView = finder.castView(view, R.id.capture_surfaceView, "field 'surfaceView'");
        // Both buttons share one handler, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.capture_btnBack, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.capture_btnTakePhoto, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The button listeners stay attached; only the field reference is dropped.
        target.surfaceView = null;
    }
}
