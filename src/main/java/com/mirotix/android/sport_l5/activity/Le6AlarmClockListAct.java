/*
 * Shows the default band's alarms from the cached settings and keeps the list current. initView
 * registers on EventBus, builds the adapter over the shared datas list, fills that list from the
 * cache and, when the connection state is 3, asks the band for its settings. The reply comes in as
 * message 47, is written to the cache and is then reloaded. A row or the add button opens the
 * editor with the whole list, and a result of 666 reloads from the cache again.
 */
package com.mirotix.android.sport_l5.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.dialog.CycleSettingsDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport_l5.model.AlarmClockModel;
import com.mirotix.android.sport_l5.service.MessageEvent;
import com.mirotix.android.sport_l5.util.Le6SavaData;
import com.mirotix.android.thirdparty.recyclerview.adapter.CommonAdapter;
import com.mirotix.android.thirdparty.recyclerview.adapter.ViewHolder;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 手环闹钟列表。闹钟取自缓存的手环设置（消息 47 的数组，第 0 项为闹钟列表），
 * 点击条目修改、点击添加新建，都进入 Le6AlarmClockAct。
 */
public class Le6AlarmClockListAct extends BaseAct {

    @Bind(R.id.alarmclocklist_recyclerView)
    RecyclerView recyclerView;

    private DevInfo devInfo;
    /**
     * 整个列表交给 Le6AlarmClockAct，保存时它会把全部闹钟重新发给手环
     */
    private ArrayList<AlarmClockModel> datas = new ArrayList<>();
    /**
     * Created in initView before loadAlarmClocks runs, because loadAlarmClocks calls
     * notifyDataSetChanged on it.
     */
    private AlarmClockAdapter adapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_alarmclock_list;
    }

    @Override
    protected void initView() {
        devInfo = LoginHelper.getLoginUser().getDefDev();
        // Registered before the settings request goes out, so the 47 reply is not missed;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter wraps datas itself, so loadAlarmClocks refills that same list instead of
        // replacing it.
        adapter = new AlarmClockAdapter(this, R.layout.item_alarmclock, datas);
        recyclerView.setAdapter(adapter);

        loadAlarmClocks();
        // 手环的回复（47）到达后更新缓存和列表
        if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
            KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack());
        }
    }

    /**
     * 从缓存的手环设置中读出闹钟列表；没有缓存或解析失败时列表为空
     */
    private void loadAlarmClocks() {
        // Cleared first, so each reload replaces the rows rather than appending duplicates.
        datas.clear();
        JSONArray configInfo = Le6SavaData.getDevConfig(devInfo.getAddress());
        if (configInfo != null && configInfo.optJSONArray(0) != null) {
            try {
                // Element 0 of the cached array is turned back into JSON text, and Gson parses
                // that text as a list of AlarmClockModel.
                List<AlarmClockModel> list = GsonParser.getInstance().fromJson(configInfo.optJSONArray(0).toString(),
                        new TypeToken<List<AlarmClockModel>>() {
                        });
                if (list != null) {
                    datas.addAll(list);
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void openAlarmClock(boolean isAdd, int index) {
        Intent intent = new Intent(this, Le6AlarmClockAct.class);
        // datas is an ArrayList of Serializable models, so the whole list fits in one Serializable
        // extra.
        intent.putExtra("alarmClockData", datas);
        intent.putExtra("isAdd", isAdd);
        // index selects the row being edited; the add button passes 0 with isAdd set to true.
        intent.putExtra("index", index);
        startActivityForResult(intent, 111);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Le6AlarmClockAct 保存成功并收到新的手环设置后返回 666
        if (requestCode == 111 && resultCode == 666) {
            loadAlarmClocks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        if (messageEvent != null && messageEvent.getMessage() == 47) {
            // The cache is written before loadAlarmClocks, because loadAlarmClocks reads only from
            // the cache.
            Le6SavaData.saveDevConfig((String) messageEvent.getObject(), devInfo);
            loadAlarmClocks();
        }
    }

    @OnClick({R.id.alarmclocklist_ivBack, R.id.alarmclocklist_ivAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alarmclocklist_ivBack:
                finish();
                break;
            case R.id.alarmclocklist_ivAdd:
                openAlarmClock(true, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //闹钟列表适配器
    class AlarmClockAdapter extends CommonAdapter<AlarmClockModel> {
        /**
         * One dialog instance is kept only to format the weekday text for every row.
         */
        CycleSettingsDialog cycleSettingsDialog = new CycleSettingsDialog();

        public AlarmClockAdapter(Context context, int layoutId, List<AlarmClockModel> data) {
            super(context, layoutId, data);
        }

        @Override
        public void convert(ViewHolder holder, AlarmClockModel item, final int position) {
            // %02d pads both parts; e.g. hour 7 and minute 5 show as "07:05".
            holder.setText(R.id.item_alarmclock_tvTime, String.format("%02d:%02d", item.getHour(), item.getMinute()));
            holder.setText(R.id.item_alarmclock_tvCycle, getCycleText(item.getRepeat()));
            holder.setText(R.id.item_alarmclock_tvState, item.isEnable() ? "已开启" : "已关闭");
            holder.setOnClickListener(R.id.item_alarmclock_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlarmClock(false, position);
                }
            });
        }

        /**
         * 手环的重复周期为周一在前（见 Le6AlarmClockAct），显示前把末位移回首位
         */
        private String getCycleText(String repeat) {
            // Null, or fewer than seven flags, gives an empty cycle text; any characters beyond
            // the seventh are ignored.
            if (repeat == null || repeat.length() < 7) {
                return "";
            }
            StringBuffer sb = new StringBuffer(repeat.substring(0, 7));
            // Example: "1000001" becomes "11000001" after the insert, and "1100000" once the last
            // character is dropped.
            sb.insert(0, sb.charAt(6));
            sb.deleteCharAt(sb.length() - 1);
            String week = cycleSettingsDialog.getResultString2(sb.toString());
            return week.length() == 0 ? "仅一次" : week;
        }
    }
}
