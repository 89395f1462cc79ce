/*
 * Binds ActivateView's three fields to the views with ids imgState, txtRemark and layoutContent;
 * ButterKnife.bind in the view's constructor runs this. bind looks up each view as required and
 * casts it to the field's type. unbind sets the same fields back to null and is reached through
 * ButterKnife.unbind when the view is detached.
 */
package com.mirotix.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.mirotix.android.R;

public class ActivateView$$ViewBinder<T extends com.mirotix.android.view.ActivateView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgState, "field 'imgState'");
        target.imgState = finder.castView(view, R.id.imgState, "field 'imgState'");
        view = finder.findRequiredView(source, R.id.txtRemark, "field 'txtRemark'");
        target.txtRemark = finder.castView(view, R.id.txtRemark, "field 'txtRemark'");
        view = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.layoutContent = finder.castView(view, R.id.layoutContent, "field 'layoutContent'");
    }

    @Override public void unbind(T target) {
        target.imgState = null;
        target.txtRemark = null;
        target.layoutContent = null;
    }
}
