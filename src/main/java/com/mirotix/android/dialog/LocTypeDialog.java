/*
 * Shows a centered, non-cancelable dialog that lists three location types in a vertical
 * single-select list and reports the chosen type through a callback. initView builds the list of
 * LocationType entries with types 0, 1 and 2 and binds it to LocationTypeAdapter. show pushes the
 * stored selectPos into the adapter. The OK button reads the adapter's selection back, saves it in
 * selectPos and passes its type to the callback. selectPos carries the last confirmed choice from
 * one showing to the next, and Cancel leaves it unchanged.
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

import java.util.ArrayList;
import java.util.List;

public class LocTypeDialog extends BaseDialog implements View.OnClickListener {


    public static final int TYPE_EXACT = 0;
    public static final int TYPE_NOMAL = 1;
    public static final int TYPE_ENERGY_SAVING = 2;
    /**
     * May be null when the no-argument constructor is used, and the OK handler checks for that
     * before calling it.
     */
    CallBack callBack;
    View btnOk;
    View btnCancle;
    RecyclerView recyclerView;
    LocationTypeAdapter locationTypeAdapter;
    private List<LocationType> typeList;
    /**
     * An index into typeList, not a type value; it defaults to 0, the first entry.
     */
    private int selectPos;

    public LocTypeDialog() {
    }

    public LocTypeDialog(CallBack callBack) {
        this.callBack = callBack;
    }

    private void setSelect(int pos) {
        this.selectPos = pos;
    }

    /**
     * Maps a type value to its list index, e.g. 2 matches the third entry and sets selectPos to 2.
     * A value with no match leaves selectPos as it was. typeList is created in initView, so that
     * must have run first.
     */
    public void setSelectType(int selectType) {
        for (int i = 0; i < typeList.size(); i++) {
            LocationType locationType = typeList.get(i);
            if (selectType == locationType.getType()) {
                setSelect(i);
                break;
            }
        }
    }

    /**
     * Reads through selectPos, so it returns the last confirmed or set type, not a tap still
     * pending in the adapter.
     */
    public int getSelectType() {
        return typeList.get(selectPos).getType();
    }

    @Override
    protected void initView() {
        // 20dp of side padding on the window's decor view keeps the dialog off the screen edges.
        dialogWindow.getDecorView().setPadding(DesityUtil.dp2px(context, 20), 0, DesityUtil.dp2px(context, 20), 0);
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
        // The entries are added in the order of their type values, so index and type are the same
        // number here; setSelectType searches by type rather than relying on that.
        typeList = new ArrayList<>();
        typeList.add(new LocationType(getContext().getString(R.string.location_type_accurate), 0));
        typeList.add(new LocationType(getContext().getString(R.string.location_type_normal), 1));
        typeList.add(new LocationType(getContext().getString(R.string.location_type_save), 2));
        locationTypeAdapter = new LocationTypeAdapter(context, R.layout.item_sit_ckeck_interval, typeList);
        recyclerView.setAdapter(locationTypeAdapter);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so each showing resets the adapter to the last confirmed index
        // and redraws the rows, dropping any unconfirmed tap left from a cancel.
        locationTypeAdapter.setCurSelect(selectPos);
        locationTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loc_type;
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
            case R.id.btnCancel: {
                dismiss();
            }
            break;
            case R.id.btnOk: {
                // Saving the index here is what lets the next show restore this choice.
                selectPos = locationTypeAdapter.getCurSelect();
                LocationType locationType = (LocationType) locationTypeAdapter.getItem(locationTypeAdapter.getCurSelect());
                if (callBack != null) {
                    callBack.onCall(locationType.getType());
                }
                dismiss();
            }
            break;
        }
    }

    public static class LocationType {
        private String name;
        private int type;

        public LocationType(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class LocationTypeAdapter extends SingSelectAdapter {
        public LocationTypeAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, int pos) {
            holder.setText(R.id.txtName, ((LocationType) getItem(pos)).getName());
        }

        @Override
        public int[] getCkeckViewInfo() {
            // Gives the adapter the id of the check image, then the drawables for its checked and
            // unchecked states, in that order.
            return new int[]{R.id.imgSeletIcon, R.drawable.icon_checked, R.drawable.icon_unchecked};
        }
    }
}
