/*
 * Lets the user edit sex, height, weight and step goal for the default device and writes them to
 * the bracelet through KCTBluetoothManager. initView registers for EventBus, asks the bracelet for
 * its current settings and meanwhile fills the form from the locally saved config or from
 * defaults. When the reply arrives as message 47, the form is refilled and the config saved for
 * the device; message 35 confirms a write. Saving runs dataIsReady, which parses the form into the
 * sex, weight, height and target fields, and then save sends those fields; onDestroy unregisters
 * from EventBus.
 */
package com.mirotix.android.sport_l5.activity;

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
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.sport09.model.Sport09ConfigInfo;
import com.mirotix.android.sport_l5.service.MessageEvent;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class Le6InfoSettingAct extends BaseAct {

    @Bind(R.id.setinfo_txtTitle)
    TextView txtTitle;
    @Bind(R.id.setinfo_txtRight)
    TextView txtRight;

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
    @Bind(R.id.setinfo_eTxtTarget)
    EditText eTxtTarget;

    private DevInfo devInfo;

    /**
     * Holds the config last loaded from storage or from the device's reply; null means the form
     * shows defaults.
     */
    Sport09ConfigInfo le6ConfigInfo;
    public static final int DEF_HEIGHT = 170;
    public static final int DEF_WEIGHT = 60;
    public static final int DEF_TARGET = 5000;

    @Override
    protected void initView() {
        txtTitle.setText("运动信息设置");
        txtRight.setText("保存");

        // Registration comes before the settings request below so the reply can reach
        // messageEventBus; onDestroy undoes it.
        EventBus.getDefault().register(this);

        devInfo = LoginHelper.getLoginUser().getDefDev();

        // The answer to this request arrives later as message 47 in messageEventBus.
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack());
        // Needs a non-null default device, since its address keys the stored config.
        le6ConfigInfo = Util.getLe6DevConfig(devInfo.getAddress());
        initWeight(le6ConfigInfo);
    }

    /**
     * Defaults are filled in when no config exists; otherwise the fields show the config's values,
     * and any sex other than 1 checks the woman button.
     */
    public void initWeight(Sport09ConfigInfo le6ConfigInfo) {
        // In this branch neither sex button is changed, so the layout's initial check state stays.
        if (le6ConfigInfo == null) {
            eTxtTarget.setText(DEF_TARGET + "");
            eTxtHeight.setText(DEF_HEIGHT + "");
            eTxtWeight.setText(DEF_WEIGHT + "");
        } else {
            // Sex 1 means man, the same encoding dataIsReady writes back.
            if (le6ConfigInfo.getSex() == 1) {
                btnSexMan.setChecked(true);
            } else {
                btnSexWonman.setChecked(true);
            }
            eTxtTarget.setText(le6ConfigInfo.getGoal() + "");
            eTxtHeight.setText(le6ConfigInfo.getHeight() + "");
            eTxtWeight.setText(le6ConfigInfo.getWeight() + "");
        }
    }

    /**
     * Emptiness is checked, and non-numeric text or a value outside int range, for example
     * "3000000000", is rejected with a toast.
     */
    private boolean dataIsReady() {
        boolean isReady = false;
        if (StringUtil.isNull(eTxtHeight.getText().toString())) {
            ViewUtils.showToast("请输入身高！");
        } else if (StringUtil.isNull(eTxtWeight.getText().toString())) {
            ViewUtils.showToast("请输入体重！");
        } else if (StringUtil.isNull(eTxtTarget.getText().toString())) {
            ViewUtils.showToast("请输入运动目标！");
        } else {
            // The fields are assigned in order, so a partial failure leaves some changed: if
            // weight parses but height is "abc", weight keeps the new value while false is
            // returned.
            if (btnSexMan.isChecked())
                sex = 1;
            else
                sex = 0;
            try {
                // Only the int parse is checked here, so text such as "-5" parses and is accepted.
                weight = Integer.valueOf(eTxtWeight.getText().toString());
                height = Integer.valueOf(eTxtHeight.getText().toString());
                target = Integer.valueOf(eTxtTarget.getText().toString());
            } catch (NumberFormatException e) {
                ViewUtils.showToast("请输入有效的数字！");
                return false;
            }

            isReady = true;
        }
        return isReady;
    }

    /**
     * Written by dataIsReady and read by save; they hold parsed form values only after dataIsReady
     * has returned true.
     */
    int sex;
    int weight;
    int height;
    int target;

    private void save() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sex", sex);
        map.put("weight", weight);
        map.put("height", height);
        // The form has no age field, so age is always sent as 18.
        map.put("age", 18);
        map.put("goal", target);

        // The device's confirmation of this write comes back as message 35.
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_setInformation_pack(this, map));
    }

    @Override
    protected int layoutId() {
        return R.layout.win_setting_info_le6;
    }

    @OnClick({R.id.setinfo_btnBack, R.id.setinfo_txtRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setinfo_btnBack:
                finish();
                break;
            case R.id.setinfo_txtRight:
                // save runs only after validation succeeds, so the int fields hold freshly parsed
                // values.
                if (dataIsReady())
                    save();
                break;
        }
    }


    /**
     * ThreadMode.MAIN delivers events on the Android main thread, which lets this handler update
     * the form views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        if (messageEvent != null) {
            Object data = messageEvent.getObject();
            switch (messageEvent.getMessage()) {
                // information set on the device
                case 35:
                    ViewUtils.showToast("设置成功");
                    break;
                // bracelet settings received from the device
                case 47:
                    if (data != null) {
                        try {
                            // The payload is JSON array text whose element at index 2 is the
                            // settings object; bad JSON or a shorter array throws, is caught, and
                            // leaves the form and the saved config unchanged.
                            JSONArray jsonArray = new JSONArray(data.toString());
                            String accountInfo = jsonArray.getJSONObject(2).toString();
                            le6ConfigInfo = GsonParser.getInstance().getBean(accountInfo, Sport09ConfigInfo.class);
                            initWeight(le6ConfigInfo);
                            // Saved under the current default device, so the next initView shows
                            // these values through Util.getLe6DevConfig.
                            Util.saveLe6DevConfig(accountInfo, LoginHelper.getLoginUser().getDefDev());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from being delivered to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
