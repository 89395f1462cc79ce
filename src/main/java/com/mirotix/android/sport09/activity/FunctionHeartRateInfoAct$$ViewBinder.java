/*
 * Binds twelve views of the heart-rate screen into FunctionHeartRateInfoAct fields and routes
 * clicks on the back, share and measure-standard buttons to onViewClicked. Each lookup fails at
 * bind time if the id is missing or the view cannot be cast to the field's type. unbind clears
 * every field it set.
 */
package com.mirotix.android.sport09.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class FunctionHeartRateInfoAct$$ViewBinder<T extends FunctionHeartRateInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Back is both kept as a field and given a listener, so the activity can change the button as
    // well as react to it.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    // Share is likewise kept as a field and sent to onViewClicked.
    view = finder.findRequiredView(source, R.id.btnHrShare, "field 'btnHrShare' and method 'onViewClicked'");
    target.btnHrShare = finder.castView(view, R.id.btnHrShare, "field 'btnHrShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the view id: txtResult holds the txtHeartRateNum view, so
    // renaming either side means updating this pair.
    view = finder.findRequiredView(source, R.id.txtHeartRateNum, "field 'txtResult'");
    target.txtResult = finder.castView(view, R.id.txtHeartRateNum, "field 'txtResult'");
    view = finder.findRequiredView(source, R.id.txtStartMeasure, "field 'txtStartMeasure'");
    target.txtStartMeasure = finder.castView(view, R.id.txtStartMeasure, "field 'txtStartMeasure'");
    // btnStartMonitor is bound only as a field; it gets no click listener here.
    view = finder.findRequiredView(source, R.id.btnStartMonitor, "field 'btnStartMonitor'");
    target.btnStartMonitor = finder.castView(view, R.id.btnStartMonitor, "field 'btnStartMonitor'");
    view = finder.findRequiredView(source, R.id.txtSplitLine, "field 'txtSplitLine'");
    target.txtSplitLine = finder.castView(view, R.id.txtSplitLine, "field 'txtSplitLine'");
    // The reading list and the no-data layout are both bound, so the activity can switch between
    // them.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.imgRight, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.layoutHRNoData, "field 'layoutHRNoData'");
    target.layoutHRNoData = finder.castView(view, R.id.layoutHRNoData, "field 'layoutHRNoData'");
    // The third and last clickable view; onViewClicked must tell these three apart by id.
    view = finder.findRequiredView(source, R.id.btnMeasureStandard, "field 'btnMeasureStandard' and method 'onViewClicked'");
    target.btnMeasureStandard = finder.castView(view, R.id.btnMeasureStandard, "field 'btnMeasureStandard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgRotate, "field 'imgRotate'");
    target.imgRotate = finder.castView(view, R.id.imgRotate, "field 'imgRotate'");
  }

  /**
   * Clears the same twelve fields bind set; the three click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.txtTitle = null;
    target.btnHrShare = null;
    target.txtResult = null;
    target.txtStartMeasure = null;
    target.btnStartMonitor = null;
    target.txtSplitLine = null;
    target.recyclerView = null;
    target.imgRight = null;
    target.layoutHRNoData = null;
    target.btnMeasureStandard = null;
    target.imgRotate = null;
  }
}
