/*
 * Lets the user keep up to three emergency contacts and sends their phone numbers in a
 * SettingSosRequest. initView loads the list saved as JSON under the "SOS" preference and shows it
 * through SosAdapter. Adding, editing and deleting change that one list and then refresh the
 * adapter. Only when the request succeeds is the list written back to preferences and the screen
 * closed, so a failed or abandoned edit leaves the stored list as it was.
 */
package com.mirotix.android.sport09.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.sport09.dialog.SosAddDialog;
import com.mirotix.android.sport09.model.SosInfo;
import com.mirotix.android.sport09.request.KCTRequest;
import com.mirotix.android.sport09.request.SettingSosRequest;
import com.mirotix.android.thirdparty.recyclerview.adapter.CommonAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.PreferUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置紧急联系人
 */
public class SetDeviceSosAct extends BaseAct {


    @Bind(R.id.activity_sos_ivBack)
    ImageView ivBack;
    @Bind(R.id.activity_sos_tvTitle)
    TextView tvTitle;
    @Bind(R.id.activity_sos_tvSava)
    TextView tvSava;
    @Bind(R.id.activity_sos_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.activity_sos_rlAdd)
    RelativeLayout rlAdd;

    SosAdapter sosAdaper;
    /**
     * Shared by the adapter, the dialogs' callbacks and the save step. initView may replace it
     * with the stored list, and it does so before the adapter is built from it.
     */
    List<SosInfo> list = new ArrayList<>();
    SettingSosRequest settingSosRequest;


    @Override
    protected int layoutId() {
        return R.layout.win_set_sport_sos;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getString(R.string.ice));
        tvSava.setText(getString(R.string.btn_save));
        // An empty default means nothing has been saved yet, and the new empty list is kept.
        String data = PreferUtil.getInstance().getString("SOS", "");
        if (!TextUtils.isEmpty(data)) {
            // The TypeToken supplies the List<SosInfo> element type, which Gson cannot get from a
            // plain class literal.
            list = new Gson().fromJson(data, new TypeToken<List<SosInfo>>() {
            }.getType());
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(SetDeviceSosAct.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        sosAdaper = new SosAdapter(this, R.layout.item_set_sos_num, list, onItemClickListener);
        recyclerView.setAdapter(sosAdaper);
    }

    @OnClick({R.id.activity_sos_ivBack, R.id.activity_sos_rlAdd, R.id.activity_sos_tvSava})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_sos_ivBack:
                finish();
                break;
            case R.id.activity_sos_rlAdd:
                // At most three contacts are allowed. With three already listed, the dialog is not
                // opened and the toast formats 3 into its message.
                if (list.size() < 3) {
                    new SosAddDialog().show(getString(R.string.ice), new CallBack() {
                        @Override
                        public void onCall(Object data) {
                            SosInfo sosInfo = (SosInfo) data;
                            list.add(sosInfo);
                            sosAdaper.notifyDataSetChanged();
                        }
                    });
                } else {
                    ViewUtils.showToast(getString(R.string.emergency_contact_most, 3));
                }
                break;
            case R.id.activity_sos_tvSava:
                // Each number is followed by a comma, so two contacts 111 and 222 give "111,222,"
                // with count 2. The buffer is empty only when the list is, which sends count 0 and
                // an empty string.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i).getPhone() + ",");
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    settingSos(list.size(), sb.toString());
                } else {
                    settingSos(0, "");
                }
                break;

        }
    }

    OnItemClick onItemClickListener = new OnItemClick() {
        @Override
        public void onClick(int state, final int position) {
            // State 0 comes from the delete view and removes the row. Any other state opens the
            // dialog filled with that contact and replaces it at the same position.
            if (state == 0) {
                list.remove(position);
                // Refreshing the whole set rebinds every row, so the positions captured in convert
                // match the shortened list.
                sosAdaper.notifyDataSetChanged();
            } else {
                new SosAddDialog().show(getString(R.string.amend_the_sos_number), list.get(position), new CallBack() {
                    @Override
                    public void onCall(Object data) {
                        SosInfo sosInfo = (SosInfo) data;
                        list.set(position, sosInfo);
                        sosAdaper.notifyDataSetChanged();
                    }
                });

            }
        }
    };

    private void settingSos(int num, String phone) {
        // A new request is built on each save and shows a loading dialog while it runs.
        settingSosRequest = new SettingSosRequest();
        settingSosRequest.setRequestParams(num, phone);
        settingSosRequest.setShowLoadingDialog(true);
        settingSosRequest.setOnResponseListener(new KCTRequest.OnResponseListener() {
            @Override
            public void onSucces(Object result) {
                // An empty list is stored as an empty string, which initView reads as nothing
                // saved.
                if (list != null && list.size() > 0) {
                    PreferUtil.getInstance().putString("SOS", new Gson().toJson(list));
                } else {
                    PreferUtil.getInstance().putString("SOS", "");
                }
                ViewUtils.showToast("设置紧急联系人成功！");
                finish();
            }

            @Override
            public void onFaild(int errorCode) {
                // On failure only a toast shows. The in-memory list keeps its edits and the screen
                // stays open, so the user can save again.
                ViewUtils.showToast("设置紧急联系人失败！");
            }
        });
        settingSosRequest.start(this);
    }

    /**
     * Row callback: state 0 for delete and 1 for edit, as sent by SosAdapter.
     */
    public interface OnItemClick {
        void onClick(int state, int position);
    }

    static class SosAdapter extends CommonAdapter<SosInfo> {
        OnItemClick onItemClick;
        private String requestTime;

        public SosAdapter(Context context, int layoutId, List<SosInfo> datas, OnItemClick onItemClick) {
            super(context, layoutId, datas);
            this.onItemClick = onItemClick;
        }

        /**
         * Listeners are set again on every bind, so each click sends the position of the row as
         * last bound.
         */
        @Override
        public void convert(ViewHolder holder, final SosInfo item, final int position) {


            holder.setText(R.id.sos_tvName, item.getName());

            holder.setText(R.id.sos_tvPhone, item.getPhone());

            holder.getView(R.id.sos_tvdelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onClick(0, position);
                }
            });
            holder.getView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onClick(1, position);
                }
            });
        }
    }


}
