/*
 * Lists the fixed minute intervals in a vertical RecyclerView through a single-select adapter, in
 * a centred window with no show animation. initView builds the row list from INTERVALS and
 * attaches IntervalAdapter. show runs the base show, then checks the row that matches selectTime
 * and redraws the list. On OK, onClick reads the adapter's checked position, so the row the user
 * taps decides the reported value. selectTime changes only when the caller sets it.
 */
package com.mirotix.android.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.mirotix.android.R;
import com.mirotix.android.thirdparty.recyclerview.adapter.SingSelectAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DesityUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 久坐检测间隔: pick one interval in minutes. OK reports the picked interval (an int) through
 * callBack; Cancel closes without reporting. The caller stores the reported value back with
 * setSelectTime, and getSelectTime reads it.
 */
public class SitCheckIntervalSettingsDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Offered intervals in minutes; 30 is the default of the sit alarm screens.
     */
    private static final int[] INTERVALS = {30, 60, 90, 120};

    /**
     * Set only in the constructor; it is called with the Integer read from intervalList at the
     * checked position.
     */
    CallBack callBack;
    View btnOk;
    View btnCancle;
    RecyclerView recyclerView;
    IntervalAdapter intervalAdapter;
    /**
     * A boxed copy of INTERVALS, so indexOf(selectTime) in show can match a stored minute value to
     * its row; for example, 60 finds row 1.
     */
    private List<Integer> intervalList;
    /**
     * 0 means not set.
     */
    private int selectTime;

    public SitCheckIntervalSettingsDialog(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Takes effect at the next show; a value not in INTERVALS, such as 45, makes indexOf return
     * -1.
     */
    public void setSelectTime(int selectTime) {
        this.selectTime = selectTime;
    }

    public int getSelectTime() {
        return selectTime;
    }

    @Override
    protected void initView() {
        // Insets the window by 40dp on each side, which narrows the centred box.
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(context, 40), 0, DesityUtil.dp2px(context, 40), 0);
        // Back cannot close it, so only the two buttons dismiss it.
        dialog.setCancelable(false);

        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnCancle = findViewById(R.id.btnCancel);
        btnCancle.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        intervalList = new ArrayList<>();
        for (int interval : INTERVALS) {
            intervalList.add(interval);
        }
        intervalAdapter = new IntervalAdapter(context, R.layout.item_sit_ckeck_interval, intervalList);
        recyclerView.setAdapter(intervalAdapter);
    }

    @Override
    public void show() {
        super.show();
        // Opens on the stored interval; one that is not offered leaves every row unchecked.
        intervalAdapter.setCurSelect(intervalList.indexOf(selectTime));
        intervalAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sit_check_interval;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isShowAnimation() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnOk:
                // This is a row position, not minutes; checking row 2 reports 90.
                int curSelect = intervalAdapter.getCurSelect();
                // With no row checked there is nothing to report, so the dialog stays open.
                if (curSelect < 0) {
                    ViewUtils.showToast(getContext().getString(R.string.set_check_interval_tips));
                    return;
                }
                if (callBack != null) {
                    callBack.onCall(intervalList.get(curSelect));
                }
                dismiss();
                break;
        }
    }

    static class IntervalAdapter extends SingSelectAdapter {

        public IntervalAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, int pos) {
            // The row label is the minute value with the minutes string appended, for example 30
            // followed by that text.
            holder.setText(R.id.txtName, getItem(pos) + mContext.getString(R.string.minutes));
        }

        @Override
        public int[] getCkeckViewInfo() {
            // The image view id, followed by the checked and unchecked drawables for it.
            return new int[]{R.id.imgSeletIcon, R.drawable.icon_checked, R.drawable.icon_unchecked};
        }
    }
}
