/*
 * Lets the user send a balance or data query command through the logged-in user's default device,
 * then shows the device's reply. On create it registers a push receiver for SUT messages and
 * requests the device's ICCID. A known ICCID prefix preselects a carrier and command, restores the
 * cached last reply and fills the service number and command fields through refreshQueryInfo. The
 * query button validates both fields and sends them with STFRequest. Acceptance starts the loading
 * view, and the reply arrives later through the receiver, which displays it and caches it per
 * ICCID; showResult closes each path and re-enables the button.
 */
package com.mirotix.android.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.adapter.CommonAdaper;
import com.mirotix.android.adapter.ViewHolder;
import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.GetDeviceCCIDRequest;
import com.mirotix.android.request.socket.STFRequest;
import com.mirotix.android.util.KeyBoardUtils;
import com.mirotix.android.util.PreferUtil;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询资费
 */
public class SetYN01QueryChargeAct extends BaseAct implements View.OnClickListener {
    public static final int RESULT_TIME_OUT = -2;
    /**
     * Phone types and command types reuse the values 1 and 2 but go into separate ItemInfo fields;
     * the TYPE_* value on a popup item tells which of those fields it carries.
     */
    private static final int PHONE_TYPE_CMCC = 1, PHONE_TYPE_CUCC = 2;
    private static final int CMD_TYPE_CXLL = 1, CMD_TYPE_CXHF = 2;
    private static final int TYPE_PHONENO = 1, TYPE_CMD = 2;
    DevInfo devInfo;
    private RelativeLayout btnSelectPhoneNo;
    private RelativeLayout btnSelectCmd;
    private TextView txtPhoneNo, txtCmd;
    private EditText eTxtPhoneNo, eTxtCmd;
    private View btnQuery;
    private TextView txtResult, txtWatchNum;
    private PopupWindow mPopupWindow;
    private RelativeLayout popupLayout;
    private ListView popMenuListView;
    private LoadingView loadingView;
    /**
     * Current carrier and command selection, changed in place by the ICCID response and by popup
     * clicks. It starts with phoneType and cmdType 0, which refreshQueryInfo treats as the
     * other-carrier case.
     */
    private ItemInfo currentSelectInfo = new ItemInfo();
    private SelectorListViewAdapter phoneTypeAdapter;
    private SelectorListViewAdapter queryTypeAdapter;
    /**
     * These requests are created lazily and then reused; getDeviceCCIDRequest also supplies the
     * ICCID that the receiver uses as its cache key.
     */
    STFRequest stfRequest;
    PushMessageReceiver msgReceiver;
    GetDeviceCCIDRequest getDeviceCCIDRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_set_yn01_query_charge);

        ((TextView) findViewById(R.id.txtTitle)).setText("查询资费");

        findViewById(R.id.btnBack).setOnClickListener(this);
        btnSelectPhoneNo = (RelativeLayout) findViewById(R.id.btnSelectPhoneNo);
        btnSelectPhoneNo.setOnClickListener(this);

        btnSelectCmd = (RelativeLayout) findViewById(R.id.btnSelectCmd);
        btnSelectCmd.setOnClickListener(this);

        txtPhoneNo = (TextView) findViewById(R.id.txtPhoneNo);
        txtCmd = (TextView) findViewById(R.id.txtCmd);

        eTxtPhoneNo = (EditText) findViewById(R.id.eTxtPhoneNo);
        eTxtCmd = (EditText) findViewById(R.id.eTxtCmd);

        btnQuery = findViewById(R.id.btnQuery);
        btnQuery.setOnClickListener(this);

        txtResult = (TextView) findViewById(R.id.txtResult);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        // On timeout the toast is shown, then showResult clears the text, stops loading and
        // re-enables the query button; 1 * 60 * 1000L gives 60000.
        loadingView.setTimeCount(1 * 60 * 1000L, new LoadingView.TimeOutListener() {
            @Override
            public void onFinish() {
                ViewUtils.showToast("查询超时！");
                showResult("");
            }
        });
        // devInfo is read by both calls below and by every later query, so it is loaded first.
        devInfo = LoginHelper.getLoginUser().getDefDev();
        txtWatchNum = (TextView) findViewById(R.id.txtWatchNum);
        txtWatchNum.setText(devInfo.getWatchPhone());
        registReceiver();
        getDeviceCCID();
    }

    /**
     * Runs at most once per activity, because the request is kept in a field. On success with a
     * non-empty ICCID, the prefixes 898600 or 898602 select CMCC and 898601 selects CUCC, both
     * with the balance command. Any other prefix leaves the selection untouched, so a fresh
     * selection keeps phoneType 0 and shows the other-carrier state with the command picker
     * disabled. An empty ICCID leaves the fields unfilled, and a failure fills them from the
     * current selection.
     */
    private void getDeviceCCID() {
        if (getDeviceCCIDRequest == null) {
            getDeviceCCIDRequest = new GetDeviceCCIDRequest(devInfo.getDeviceId());
            getDeviceCCIDRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                @Override
                public void onOK() {
                    if (!StringUtil.isNull(getDeviceCCIDRequest.iccid)) {
                        if (getDeviceCCIDRequest.iccid.startsWith("898600") || getDeviceCCIDRequest.iccid.startsWith("898602")) {
                            currentSelectInfo.setPhoneType(PHONE_TYPE_CMCC);
                            currentSelectInfo.setCmdType(CMD_TYPE_CXHF);
                        } else if (getDeviceCCIDRequest.iccid.startsWith("898601")) {
                            currentSelectInfo.setPhoneType(PHONE_TYPE_CUCC);
                            currentSelectInfo.setCmdType(CMD_TYPE_CXHF);
                        }
                        // Shows the reply the receiver cached for this ICCID, or empty text when
                        // nothing is stored.
                        String tempData = PreferUtil.getInstance().getString("phoneData_"+getDeviceCCIDRequest.iccid, "");
                        showResult(tempData);
                        refreshQueryInfo(currentSelectInfo);
                    }
                }

                @Override
                public void onFail(int code) {
                    refreshQueryInfo(currentSelectInfo);
                }
            });
            getDeviceCCIDRequest.start(this);
        }
    }

    /**
     * Clears the previous result and disables the button until the device accepts or rejects the
     * command. The STFRequest and its listener are built once, and later calls only swap the
     * parameters. Acceptance only starts the loading view, because the reply itself comes through
     * the SUT receiver; rejection clears the result and re-enables the button.
     */
    private void startQuery(String number, String cmd) {
        showResult("");
        btnQuery.setEnabled(false);
        if (stfRequest == null) {
            stfRequest = new STFRequest();
            stfRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    loadingView.startLoading("设备正在查询请稍候...");

                }

                @Override
                public void onFaild(String errorMsg) {
                    showResult("");
                    btnQuery.setEnabled(true);
                }
            });
        }
        stfRequest.setRequestParams(devInfo.getDeviceId(), number, cmd);
        stfRequest.start(this);
    }

    /**
     * Listens for pushed messages whose command is SUT; the payload is JSON, and its data field
     * holds the reply text. A payload that is not JSON is only logged, so the loading view runs on
     * until its timeout.
     */
    private void registReceiver() {
        msgReceiver = new PushMessageReceiver() {
            @Override
            public String getRespCmd() {
                return "SUT";
            }

            @Override
            public void onReceive(String data) {
                String sutData;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    sutData = jsonObject.optString("data");
                    showResult(sutData);
                    // The cache key is phoneData_ plus the ICCID, and the value is the reply
                    // prefixed with a history label and the current time in FORMAT_8, so
                    // getDeviceCCID can show it on the next visit; an empty reply is not cached.
                    if (!StringUtil.isNull(getDeviceCCIDRequest.iccid) && !StringUtil.isNull(sutData)) {
                        String tempData = "历史查询 "+TimeUtil.formatTime(TimeUtil.FORMAT_8, System.currentTimeMillis())+" ： \r\n"+sutData;
                        PreferUtil.getInstance().putString("phoneData_"+getDeviceCCIDRequest.iccid, tempData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };
        msgReceiver.register(this);
    }

    /**
     * Common end of every query path: it re-enables the query button, stops the loading view and
     * replaces the result text, and an empty string clears that text.
     */
    private void showResult(String data) {
        btnQuery.setEnabled(true);
        loadingView.onLoadingComplete();
        txtResult.setText(data);
    }

    /**
     * Both fields are trimmed before checking, and the service number is checked first. Only the
     * first empty field produces its toast, so the command is checked only when the number is
     * present.
     */
    private boolean checkDataIsReady() {
        if (StringUtil.isNull(eTxtPhoneNo.getText().toString().trim())) {
            ViewUtils.showToast("查询服务号不能为空！");
            return false;
        }

        if (StringUtil.isNull(eTxtCmd.getText().toString().trim())) {
            ViewUtils.showToast("查询指令不能为空！");
            return false;
        }
        return true;
    }

    /**
     * The popup content and its click listener are inflated once and shared by both pickers; only
     * the adapter is swapped. Item lists are built on first use and cached. A new focusable
     * PopupWindow is created on every call and anchored below the button that opened it.
     */
    private void showPopMenu(int type) {
        if (popupLayout == null) {
            popupLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_selector_query_charge, null, false);
            popMenuListView = (ListView) popupLayout.findViewById(R.id.popupwindow_listview);
            popMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ItemInfo itemInfo = (ItemInfo) parent.getAdapter().getItem(position);
                    // Choosing a carrier resets the command to the balance query, and the third
                    // carrier item stores phoneType -1, which refreshQueryInfo maps to empty
                    // fields. Choosing a command keeps the carrier.
                    if (itemInfo.getType() == TYPE_PHONENO) {
                        currentSelectInfo.setPhoneType(itemInfo.getPhoneType());
                        currentSelectInfo.setCmdType(CMD_TYPE_CXHF);
                    } else if (itemInfo.getType() == TYPE_CMD) {
                        currentSelectInfo.setCmdType(itemInfo.getCmdType());
                    }
                    refreshQueryInfo(currentSelectInfo);
                    mPopupWindow.dismiss();
                }
            });
        }
        if (type == TYPE_PHONENO) {
            if (phoneTypeAdapter == null) {
                List<ItemInfo> items = new ArrayList<>();
                items.add(new ItemInfo(TYPE_PHONENO, PHONE_TYPE_CMCC, "中国移动"));
                items.add(new ItemInfo(TYPE_PHONENO, PHONE_TYPE_CUCC, "中国联通"));
                items.add(new ItemInfo(TYPE_PHONENO, -1, "其他"));
                phoneTypeAdapter = new SelectorListViewAdapter(this, items, R.layout.item_ecg_time_selector_listview);
            }
            popMenuListView.setAdapter(phoneTypeAdapter);
        } else {
            if (queryTypeAdapter == null) {
                List<ItemInfo> items = new ArrayList<>();
                items.add(new ItemInfo(TYPE_CMD, "查询话费", CMD_TYPE_CXHF));
                items.add(new ItemInfo(TYPE_CMD, "查询流量", CMD_TYPE_CXLL));
                queryTypeAdapter = new SelectorListViewAdapter(this, items, R.layout.item_ecg_time_selector_listview);
            }
            popMenuListView.setAdapter(queryTypeAdapter);
        }
        mPopupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (type == TYPE_PHONENO) {
            mPopupWindow.showAsDropDown(btnSelectPhoneNo, 0, 0);
        } else {
            mPopupWindow.showAsDropDown(btnSelectCmd, 0, 0);
        }

    }

    /**
     * Maps the selection to labels and prefilled fields: CMCC with the balance command gives 10086
     * and YE, and CUCC gives 10010 and cxye. Any other cmdType, including 0, gives CXLL for both
     * carriers. Any other phoneType clears both fields and disables the command picker, which is
     * re-enabled at the top of each call. The EditTexts stay editable, so the user may override
     * these values.
     */
    private void refreshQueryInfo(ItemInfo itemInfo) {
        String phoneName, cmdName, phoneNo, cmd;
        btnSelectCmd.setEnabled(true);
        if (itemInfo.getPhoneType() == PHONE_TYPE_CMCC) {
            phoneName = "中国移动";
            phoneNo = "10086";
            if (itemInfo.cmdType == CMD_TYPE_CXHF) {
                cmd = "YE";
                cmdName = "查询话费";
            } else {
                cmdName = "查询流量";
                cmd = "CXLL";
            }
        } else if (itemInfo.getPhoneType() == PHONE_TYPE_CUCC) {
            phoneName = "中国联通";
            phoneNo = "10010";
            if (itemInfo.cmdType == CMD_TYPE_CXHF) {
                cmdName = "查询话费";
                cmd = "cxye";
            } else {
                cmdName = "查询流量";
                cmd = "CXLL";
            }
        } else {
            phoneName = "其他";
            phoneNo = "";
            cmdName = "-- --";
            cmd = "";
            btnSelectCmd.setEnabled(false);
        }
        txtPhoneNo.setText(phoneName);
        txtCmd.setText(cmdName);
        eTxtPhoneNo.setText(phoneNo);
        eTxtCmd.setText(cmd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnQuery:
                // Values are trimmed both when checked and when sent, so surrounding spaces never
                // reach the request; the keyboard is closed before sending.
                if (checkDataIsReady()) {
                    KeyBoardUtils.closeKeybord(eTxtCmd, this);
                    startQuery(eTxtPhoneNo.getText().toString().trim(), eTxtCmd.getText().toString().trim());
                }
                break;
            case R.id.btnSelectCmd:
                // 2 and 1 match TYPE_CMD and TYPE_PHONENO.
                showPopMenu(2);
                break;
            case R.id.btnSelectPhoneNo:
                showPopMenu(1);
                break;
            default:
                break;
        }
    }

    /**
     * Serves both as a popup list item and as the current selection; type is set only on list
     * items and is ignored for the selection.
     */
    static class ItemInfo {
        private int type; //类型1.选择运营商，2.选择查询类型
        private String name;
        private int phoneType;  //1：中国移动，2：中国联通
        private int cmdType; //1:查询流量,2:查询话费

        public ItemInfo() {
        }

        /**
         * The two constructors differ only in parameter order: (type, phoneType, name) builds a
         * carrier item and (type, name, cmdType) a command item, and the other int stays 0.
         */
        public ItemInfo(int type, int phoneType, String name) {
            this.type = type;
            this.name = name;
            this.phoneType = phoneType;
        }

        public ItemInfo(int type, String name, int cmdType) {
            this.type = type;
            this.name = name;
            this.cmdType = cmdType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPhoneType() {
            return phoneType;
        }

        public void setPhoneType(int phoneType) {
            this.phoneType = phoneType;
        }

        public int getCmdType() {
            return cmdType;
        }

        public void setCmdType(int cmdType) {
            this.cmdType = cmdType;
        }
    }

    /**
     * Renders each ItemInfo as a row showing its name in item_name_text.
     */
    private class SelectorListViewAdapter extends CommonAdaper<ItemInfo> {

        public SelectorListViewAdapter(Context context, List list, int itemLayoutId) {
            super(context, list, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, ItemInfo itemInfo, int position) {
            holder.setText(R.id.item_name_text, itemInfo.getName());
        }
    }
}
