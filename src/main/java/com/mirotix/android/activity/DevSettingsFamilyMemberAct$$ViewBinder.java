/*
 * Connects the family member screen's views to the target. bind finds each id in the source and
 * casts it into the matching target field. For the back, right and tips buttons it also sends
 * clicks to the target's onViewClicked through a debouncing listener; the text, image and list
 * views are only stored. unbind nulls the same eleven fields that bind set, in the same order, so
 * the target no longer holds the views. If the layout lacks any of these ids, bind throws and the
 * message names the field.
 */
package com.mirotix.android.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirotix.android.R;

public class DevSettingsFamilyMemberAct$$ViewBinder<T extends DevSettingsFamilyMemberAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves both as the stored btnBack field and as a click source, and the description
    // names both uses, so a failed lookup reports what needed it.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtRight, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txtRight, "field 'txtRight'");
    view = finder.findRequiredView(source, R.id.txtNoMember, "field 'txtNoMember'");
    target.txtNoMember = finder.castView(view, R.id.txtNoMember, "field 'txtNoMember'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.listFamilyMember, "field 'listFamilyMember'");
    target.listFamilyMember = finder.castView(view, R.id.listFamilyMember, "field 'listFamilyMember'");
    view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.imgRight, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.imgAdminHead, "field 'imgAdminHead'");
    target.imgAdminHead = finder.castView(view, R.id.imgAdminHead, "field 'imgAdminHead'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.btnTips, "field 'btnTips' and method 'onViewClicked'");
    target.btnTips = finder.castView(view, R.id.btnTips, "field 'btnTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtAccount, "field 'txtAccount'");
    target.txtAccount = finder.castView(view, R.id.txtAccount, "field 'txtAccount'");
  }

  /**
   * Every field set in bind is cleared here; a new field added to bind needs a matching line here,
   * or the target keeps holding that view.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnRight = null;
    target.txtRight = null;
    target.txtNoMember = null;
    target.txtTitle = null;
    target.listFamilyMember = null;
    target.imgRight = null;
    target.imgAdminHead = null;
    target.txtName = null;
    target.btnTips = null;
    target.txtAccount = null;
  }
}
