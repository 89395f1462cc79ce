/*
 * Binds the info-setting screen's views by id into the activity's fields and sends clicks on the
 * save text and the back button to onViewClicked. The ids carry a setinfo_ prefix while the fields
 * do not. unbind nulls the eight fields that bind assigned.
 */
package com.mirotix.android.sport_l5.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class Le6InfoSettingAct$$ViewBinder<T extends Le6InfoSettingAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.setinfo_txtTitle, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.setinfo_txtTitle, "field 'txtTitle'");
        // This is the path for the save action: a click here reaches onViewClicked, which
        // validates and then saves.
        view = finder.findRequiredView(source, R.id.setinfo_txtRight, "field 'txtRight' and method 'onViewClicked'");
        target.txtRight = finder.castView(view, R.id.setinfo_txtRight, "field 'txtRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setinfo_eTxtTarget, "field 'eTxtTarget'");
        target.eTxtTarget = finder.castView(view, R.id.setinfo_eTxtTarget, "field 'eTxtTarget'");
        // The sex radio buttons and their group are bound without listeners; the activity reads
        // their check state only when saving.
        view = finder.findRequiredView(source, R.id.setinfo_btnSexMan, "field 'btnSexMan'");
        target.btnSexMan = finder.castView(view, R.id.setinfo_btnSexMan, "field 'btnSexMan'");
        view = finder.findRequiredView(source, R.id.setinfo_btnSexWonman, "field 'btnSexWonman'");
        target.btnSexWonman = finder.castView(view, R.id.setinfo_btnSexWonman, "field 'btnSexWonman'");
        view = finder.findRequiredView(source, R.id.setinfo_rgpSex, "field 'rgpSex'");
        target.rgpSex = finder.castView(view, R.id.setinfo_rgpSex, "field 'rgpSex'");
        view = finder.findRequiredView(source, R.id.setinfo_eTxtWeight, "field 'eTxtWeight'");
        target.eTxtWeight = finder.castView(view, R.id.setinfo_eTxtWeight, "field 'eTxtWeight'");
        view = finder.findRequiredView(source, R.id.setinfo_eTxtHeight, "field 'eTxtHeight'");
        target.eTxtHeight = finder.castView(view, R.id.setinfo_eTxtHeight, "field 'eTxtHeight'");
        // The back button has no field, so it is looked up only to attach the click handler and
        // does not appear in unbind.
        view = finder.findRequiredView(source, R.id.setinfo_btnBack, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.txtTitle = null;
        target.txtRight = null;
        target.eTxtTarget = null;
        target.btnSexMan = null;
        target.btnSexWonman = null;
        target.rgpSex = null;
        target.eTxtWeight = null;
        target.eTxtHeight = null;
    }
}
