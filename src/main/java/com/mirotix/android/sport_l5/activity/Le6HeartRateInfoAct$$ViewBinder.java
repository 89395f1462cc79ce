/*
 * Looks up each view on the heart-rate screen by id, stores it in the matching field of the
 * activity and routes clicks on three of them to the activity's single onViewClicked handler. bind
 * must run before the activity reads any of these fields. unbind clears the same twelve fields
 * again, so the activity stops holding view references after the two calls are paired.
 */
package com.mirotix.android.sport_l5.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class Le6HeartRateInfoAct$$ViewBinder<T extends Le6HeartRateInfoAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the description string
        // names the field and method in that error; castView then casts the found view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        // Clicks pass through DebouncingOnClickListener, which collapses rapid repeated taps; the
        // one handler serves btnBack, btnHrShare and btnMeasureStandard and tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight'");
        target.imgRight = finder.castView(view, R.id.imgRight, "field 'imgRight'");
        view = finder.findRequiredView(source, R.id.btnHrShare, "field 'btnHrShare' and method 'onViewClicked'");
        target.btnHrShare = finder.castView(view, R.id.btnHrShare, "field 'btnHrShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imgRotate, "field 'imgRotate'");
        target.imgRotate = finder.castView(view, R.id.imgRotate, "field 'imgRotate'");
        view = finder.findRequiredView(source, R.id.txtSplitLine, "field 'txtSplitLine'");
        target.txtSplitLine = finder.castView(view, R.id.txtSplitLine, "field 'txtSplitLine'");
        // The layout id txtHeartRateNum is stored in the field txtResult, so the description names
        // the field, not the id.
        view = finder.findRequiredView(source, R.id.txtHeartRateNum, "field 'txtResult'");
        target.txtResult = finder.castView(view, R.id.txtHeartRateNum, "field 'txtResult'");
        view = finder.findRequiredView(source, R.id.txtStartMeasure, "field 'txtStartMeasure'");
        target.txtStartMeasure = finder.castView(view, R.id.txtStartMeasure, "field 'txtStartMeasure'");
        // btnStartMonitor gets a field but no listener, so its clicks never reach onViewClicked.
        view = finder.findRequiredView(source, R.id.btnStartMonitor, "field 'btnStartMonitor'");
        target.btnStartMonitor = finder.castView(view, R.id.btnStartMonitor, "field 'btnStartMonitor'");
        view = finder.findRequiredView(source, R.id.btnMeasureStandard, "field 'btnMeasureStandard' and method 'onViewClicked'");
        target.btnMeasureStandard = finder.castView(view, R.id.btnMeasureStandard, "field 'btnMeasureStandard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // initView later looks this same id up again with findViewById and assigns it to the same
        // field.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.layoutHRNoData, "field 'layoutHRNoData'");
        target.layoutHRNoData = finder.castView(view, R.id.layoutHRNoData, "field 'layoutHRNoData'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here; the listeners attached in bind stay on the views
        // themselves.
        target.btnBack = null;
        target.txtTitle = null;
        target.imgRight = null;
        target.btnHrShare = null;
        target.imgRotate = null;
        target.txtSplitLine = null;
        target.txtResult = null;
        target.txtStartMeasure = null;
        target.btnStartMonitor = null;
        target.btnMeasureStandard = null;
        target.recyclerView = null;
        target.layoutHRNoData = null;
    }
}
