/*
 * Dialog for choosing which weekdays a rule repeats on, stored as a 7-bit integer. Read as a
 * zero-padded binary string, the first character is Sunday and the rest are Monday to Saturday, so
 * bit 64 is Sunday and bit 1 is Saturday. The list, filled in initView, runs Monday to Sunday with
 * weekIds 1 to 7, and the conversion methods map between those positions and the string
 * characters. setSelectData or setSelectDataStr fills selectList, show hands it to the adapter,
 * and OK copies the adapter's selection back and reports the encoded integer through callBack.
 * getResultString turns a mask into a label or a comma-separated list of day names.
 */
package com.mirotix.android.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.mirotix.android.R;
import com.mirotix.android.thirdparty.recyclerview.adapter.MultipleSelectAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.DesityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 添加/修改循环规则弹窗
 */
@SuppressWarnings({"unused"})
public class CycleSettingsDialog extends BaseDialog implements View.OnClickListener {

    View btnOk;
    View btnCancle;
    RecyclerView recyclerView;
    private List<CycleInfo> cycleList;
    CycleSettingsAdapter cycleSettingsAdapter;
    // Days set before showing or confirmed by OK; it is cleared by each setSelectData or
    // setSelectDataStr call and on OK.
    private List<CycleInfo> selectList = new ArrayList<>();

    CallBack callBack;

    public CycleSettingsDialog() {
    }

    public CycleSettingsDialog(CallBack callBack) {
        this.callBack = callBack;
    }


    //设置默认

    private void setSelect(int pos) {
        // pos indexes cycleList, 0 for Monday up to 6 for Sunday; cycleList is only filled in
        // initView, so this fails if called before that has run.
        selectList.add(cycleList.get(pos));
    }

    // Takes the integer mask. String index 0 (Sunday) maps to list position 6 and index i to
    // position i-1; 65 gives "1000001", which selects Sunday and Saturday. A mask above 127, or a
    // negative one, yields an empty string and so no selection.
    public void setSelectData(int selectData) {
        selectList.clear();

        String cycleData = getCycleString(selectData);
        char[] chars = cycleData.toCharArray();//周日~周六
        for (int i = 0; i < chars.length; i++) {
            if ('1' == chars[i]) {
                if (i == 0) {
                    setSelect(6);
                } else {
                    setSelect(i - 1);
                }
            }
        }
    }

    // Takes a string already ordered Monday to Sunday, so index i maps straight to list position
    // i. Unlike setSelectData there is no length check, so a '1' after the seventh character
    // indexes past cycleList.
    public void setSelectDataStr(String selectData) {
        selectList.clear();
        char[] chars = selectData.toCharArray();//周一~周日
        for (int i = 0; i < chars.length; i++) {
            if ('1' == chars[i]) {
                setSelect(i);
            }
        }
    }


    // Left-pads the binary form to seven characters, so 5 becomes "101" and then "0000101", and 0
    // gives "0000000". Anything longer than seven digits returns an empty string, including a
    // negative value, whose binary form has 32 digits.
    public String getCycleString(int cycleData) {

        StringBuffer sb = new StringBuffer();
        String cycleStr = Integer.toBinaryString(cycleData);//周日~周六
        char[] charArr = cycleStr.toCharArray();
        if (charArr.length < 7) {
            char[] start = new char[7 - charArr.length];
            for (int i = 0; i < start.length; i++) {
                start[i] = '0';
            }
            sb.append(start);
            sb.append(cycleStr);
            cycleStr = sb.toString();
        } else if (charArr.length != 7) {
            cycleStr = "";
        }
        return cycleStr;
    }

    // Inverse of setSelectData: Sunday (weekId 7) sets character 0, weekIds 1 to 6 set the
    // matching characters, and the string is then read as base 2. Monday plus Sunday gives
    // "1100000", which is 96; an empty list returns 0, and a duplicate day only sets the same
    // character again.
    public int getSelectData() {
        int i = 0;

        StringBuffer result = new StringBuffer("0000000");
        if (!DataUtil.listIsNull(selectList)) {
            for (int j = 0; j < selectList.size(); j++) {
                CycleInfo cycleInfo = selectList.get(j);
                if (cycleInfo.getWeekId() == 7) {
                    result.setCharAt(0, '1');
                } else {
                    result.setCharAt(cycleInfo.getWeekId(), '1');
                }
            }
            int base = 2;
            i = Integer.parseInt(result.toString(), base);
        }
        return i;
    }

    /**
     * 将循环规则转换成字符串
     */

    public String getResultString(int cycle) {
        String cycleStringData = getCycleString(cycle);
        StringBuffer result = new StringBuffer();
        // Three fixed masks get a single label: "0111110" (62, Monday to Friday), "1111111" (127)
        // and "1000001" (65, Saturday and Sunday).
        if ("0111110".equals(cycleStringData)) {
            return result.append(getContext().getString(R.string.working_days)).toString();
        } else if ("1111111".equals(cycleStringData)) {
            return result.append(getContext().getString(R.string.every_day)).toString();
        } else if ("1000001".equals(cycleStringData)) {
            return result.append(getContext().getString(R.string.rest_day)).toString();
        } else {
            char[] cycles = cycleStringData.toCharArray();
            // An invalid mask produces an empty string whose length is not seven, so the method
            // returns ""; this branch also needs cycleList to have been filled by initView.
            if (cycles.length != cycleList.size()) {
                return "";
            }
            List<CycleInfo> mSelectList = new ArrayList<>();
            for (int i = 0; i < cycles.length; i++) {
                if (cycles[i] == '1') {
                    if (i == 0) {
                        mSelectList.add(cycleList.get(cycleList.size() - 1));

                    } else {
                        mSelectList.add(cycleList.get(i - 1));
                    }
                }
            }
            // Sorting by weekId puts Sunday last, so 96 renders as the Monday name, a comma, then
            // the Sunday name; a mask of 0 yields an empty string.
            Collections.sort(mSelectList);
            for (int i = 0; i < mSelectList.size(); i++) {
                CycleInfo cycleInfo = mSelectList.get(i);
                if (i == mSelectList.size() - 1) {
                    result.append(cycleInfo.getName());
                } else
                    result.append(cycleInfo.getName() + ",");
            }
            return result.toString();
        }
    }

    // Same rendering as getResultString but for a string already in Sunday-first order; apart from
    // the length check it is neither padded nor validated.
    public String getResultString2(String cycleStringData) {
        StringBuffer result = new StringBuffer();
        if ("0111110".equals(cycleStringData)) {
            return result.append(getContext().getString(R.string.working_days)).toString();
        } else if ("1111111".equals(cycleStringData)) {
            return result.append(getContext().getString(R.string.every_day)).toString();
        } else if ("1000001".equals(cycleStringData)) {
            return result.append(getContext().getString(R.string.rest_day)).toString();
        } else {
            char[] cycles = cycleStringData.toCharArray();
            if (cycles.length != cycleList.size()) {
                return "";
            }
            List<CycleInfo> mSelectList = new ArrayList<>();
            for (int i = 0; i < cycles.length; i++) {
                if (cycles[i] == '1') {
                    if (i == 0) {
                        mSelectList.add(cycleList.get(cycleList.size() - 1));

                    } else {
                        mSelectList.add(cycleList.get(i - 1));
                    }
                }
            }
            Collections.sort(mSelectList);
            for (int i = 0; i < mSelectList.size(); i++) {
                CycleInfo cycleInfo = mSelectList.get(i);
                if (i == mSelectList.size() - 1) {
                    result.append(cycleInfo.getName());
                } else
                    result.append(cycleInfo.getName() + ",");
            }
            return result.toString();
        }
    }

    //循环规则中的一天(星期)
    public static class CycleInfo implements Comparable<CycleInfo> {

        private String name;
        private int weekId;

        public CycleInfo(String name, int weekId) {
            this.name = name;
            this.weekId = weekId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getWeekId() {
            return weekId;
        }

        public void setWeekId(int weekId) {
            this.weekId = weekId;
        }

        @Override
        public int compareTo(CycleInfo cycleInfo) {
            // Orders ascending by weekId, returning -1, 0 or 1 without subtraction.
            return cycleInfo.getWeekId() > getWeekId() ? -1 : cycleInfo.getWeekId() == getWeekId() ? 0 : 1;
        }
    }

    // Multi-select adapter: convert fills each row's name, and getCkeckViewInfo passes the
    // check-icon view id and two checkbox drawable ids to the base class.
    public static class CycleSettingsAdapter extends MultipleSelectAdapter {

        public CycleSettingsAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, int pos) {
            holder.setText(R.id.txtName, ((CycleInfo) getItem(pos)).getName());
        }

        @Override
        public int[] getCkeckViewInfo() {
            return new int[]{R.id.imgSeletIcon, R.drawable.icon_checkbox_pressed, R.drawable.icon_checkbox_check};
        }
    }


    @Override
    protected void initView() {
        // Adds 40 dp of horizontal padding on each side; because the dialog is not cancelable,
        // only its buttons close it.
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(context, 40), 0, DesityUtil.dp2px(context, 40), 0);
        dialog.setCancelable(false);

        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        btnCancle = findViewById(R.id.btnCancel);
        btnCancle.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //使用线性布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Order matters: positions 0 to 6 hold Monday to Sunday, and setSelectData,
        // setSelectDataStr and getResultString index by these positions.
        cycleList = new ArrayList<>();
        cycleList.add(new CycleInfo(getContext().getString(R.string.Monday), 1));
        cycleList.add(new CycleInfo(getContext().getString(R.string.Tuesday), 2));
        cycleList.add(new CycleInfo(getContext().getString(R.string.Wednesday), 3));
        cycleList.add(new CycleInfo(getContext().getString(R.string.Thursday), 4));
        cycleList.add(new CycleInfo(getContext().getString(R.string.Friday), 5));
        cycleList.add(new CycleInfo(getContext().getString(R.string.Saturday), 6));
        cycleList.add(new CycleInfo(getContext().getString(R.string.Sunday), 7));
        cycleSettingsAdapter = new CycleSettingsAdapter(context, R.layout.item_cycle_setting, cycleList);
        recyclerView.setAdapter(cycleSettingsAdapter);

    }

    @Override
    public void show() {
        // super.show runs first; then the adapter's selection is replaced by selectList and the
        // list redrawn, so preset days appear checked.
        super.show();
        cycleSettingsAdapter.getSelectedList().clear();
        cycleSettingsAdapter.setSelectedList(selectList);
        cycleSettingsAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cycle_setting;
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
                // Cancel leaves selectList as it was and does not call callBack.
                dismiss();
                break;
            case R.id.btnOk:
                // OK takes the adapter's current selection as the new selectList and reports it as
                // the encoded integer; callBack is optional.
                selectList.clear();
                selectList.addAll(cycleSettingsAdapter.getSelectedList());
                if (callBack != null)
                    callBack.onCall(getSelectData());
                dismiss();
                break;
        }
    }
}
