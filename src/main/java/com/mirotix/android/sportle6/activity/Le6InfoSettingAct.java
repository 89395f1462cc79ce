/*
 * Screen where the user enters sex, height and weight and sends them to the connected device. On
 * start it registers for EventBus messages and fills the fields from the stored config of the
 * login user's default device, or from fixed defaults. Save checks the inputs and the connection,
 * copies them into the sex, weight and height fields, and sends a set-information command. Message
 * 35 then triggers a request for the device's settings, and the reply, message 47, is stored
 * against that same device until onDestroy unregisters.
 */
package com.mirotix.android.sportle6.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport_l5.service.MessageEvent;
import com.mirotix.android.sport_l5.util.Le6SavaData;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class Le6InfoSettingAct extends BaseAct {
    @Bind(R.id.setinfo_txtTitle)
    TextView txtTitle;
    @Bind(R.id.setinfo_txtRight)
    TextView txtRight;
    @Bind(R.id.setinfo_eTxtTarget)
    EditText eTxtTarget;
    @Bind(R.id.setinfo_btnSexMan)
    RadioButton btnSexMan;
    @Bind(R.id.setinfo_btnSexWonman)
    RadioButton btnSexWonman;
    @Bind(R.id.setinfo_rgpSex)
    RadioGroup rgpSex;
    @Bind(R.id.setinfo_eTxtWeight)
    EditText eTxtWeight;
    @Bind(R.id.setinfo_eTxtHeight)
    EditText eTxtHeight;


    /**
     * Defaults shown when no config is stored: a 5000 target, 170 cm and 60 kg.
     */
    public final static int DEF_TARGET = 5000;

    public final static int DEF_HEIGHT = 170;

    public final static int DEF_WEIGHT = 60;

    /**
     * *性別 0女 1男
     */
    int sex;
    /**
     * *身高(cm)
     */
    int height;
    /**
     * *体重（kg）
     */
    int weight;
    /**
     * *目标
     */
    int target;
    /**
     * Default device of the logged-in user, set in initView and reused when the config from
     * message 47 is stored.
     */
    private DevInfo devInfo;


    @Override
    protected void initView() {
        txtTitle.setText("运动信息设置");
        txtRight.setText("保存");
        // Registers before any command can be sent, so the replies that arrive as EventBus
        // messages reach messageEventBus.
        EventBus.getDefault().register(this);

        devInfo = LoginHelper.getLoginUser().getDefDev();
        JSONArray jsonArray = Le6SavaData.getDevConfig(devInfo.getAddress());
        initWeight(jsonArray);
    }


    /**
     * With no stored config, fills the three text fields with the defaults; otherwise reads the
     * object at index 2 of the array, checks the male button when its sex is 1 and the female one
     * for any other value, and shows height and weight, where optInt gives 0 for a missing key.
     */
    public void initWeight(JSONArray jsonArray) {
        if (jsonArray == null) {
            eTxtTarget.setText(DEF_TARGET + "");
            eTxtHeight.setText(DEF_HEIGHT + "");
            eTxtWeight.setText(DEF_WEIGHT + "");
        } else {
            JSONObject jsonObject = jsonArray.optJSONObject(2);
            if (jsonObject.optInt("sex") == 1) {
                btnSexMan.setChecked(true);
            } else {
                btnSexWonman.setChecked(true);
            }
            eTxtHeight.setText(jsonObject.optInt("height") + "");
            eTxtWeight.setText(jsonObject.optInt("weight") + "");
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.win_setting_info_le6;
    }

    @OnClick({R.id.setinfo_txtRight, R.id.setinfo_btnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setinfo_btnBack:
                finish();
                break;
            case R.id.setinfo_txtRight:
                if (dataIsReady()) {
                    save();
                }
                break;
        }
    }

    /**
     * Returns true only when height and weight are non-empty and the connection state is 3; the
     * first failing check shows its toast and stops. On success it also stores sex, weight and
     * height in the fields save reads, so save must follow a true result. Example: male checked,
     * weight 65, height 175 gives sex 1, weight 65, height 175.
     */
    private boolean dataIsReady() {
        boolean relt = false;
        if (StringUtil.isNull(eTxtHeight.getText().toString())) {
            ViewUtils.showToast("请输入身高！");
        } else if (StringUtil.isNull(eTxtWeight.getText().toString())) {
            ViewUtils.showToast("请输入体重！");
        } else if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
            ViewUtils.showToast("蓝牙未连接，请连接蓝牙！");
        } else {
            if (btnSexMan.isChecked()) {
                sex = 1;
            } else {
                sex = 0;
            }
            weight=Integer.valueOf(eTxtWeight.getText().toString());
            height=Integer.valueOf(eTxtHeight.getText().toString());
            relt = true;
        }
        return relt;
    }

    private void save() {
        // Builds the key-value map the set-information packet is made from; age and goal are fixed
        // at 18 and 5000 here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sex", sex);
        map.put("weight", weight);
        map.put("height", height);
        map.put("age", 18);
        map.put("goal", 5000);
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_setInformation_pack(this,map));

    }

    /**
     * Runs on the main thread so the toast can be shown directly from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent event) {
        if (event != null) {
            event.getObject();
            int msg = event.getMessage();
            switch (msg) {
                case 35:
                    //体重身高性别年龄等用户信息设置
                    ViewUtils.showToast("设置成功");
                    KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack());
                    break;
                case 47:
                    //体重身高性别年龄等用户信息获取
                    Le6SavaData.saveDevConfig((String) event.getObject(), devInfo);
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
