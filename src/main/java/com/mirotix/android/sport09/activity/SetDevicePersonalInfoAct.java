/*
 * Shows and saves the wearer's sex, height, weight and daily step goal for the logged-in user's
 * default device. initView fills the form from the config stored under that device's address, or
 * from the default constants when none is stored. Tapping save runs dataIsReady, which validates
 * the input and parses it into the int fields, and only then calls save. save sends those values
 * to the device, and only when the request succeeds does it write them back to the local config.
 */
package com.mirotix.android.sport09.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport09.model.Sport09ConfigInfo;
import com.mirotix.android.sport09.request.KCTRequest;
import com.mirotix.android.sport09.request.SetDevicePersonalInfoRequest;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

public class SetDevicePersonalInfoAct extends BaseAct {
    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.btnRight)
    FrameLayout btnRight;
    @Bind(R.id.txtRight)
    TextView txtRight;
    /**
     * Used only to pre-fill the form when the device has no stored config.
     */
    public static final int DEF_HEIGHT = 170;//默认身高170
    public static final int DEF_WEIGHT = 60;//默认体重60
    public static final int DEF_TARGET = 5000;//默认步数5000
    @Bind(R.id.btnSexMan)
    RadioButton btnSexMan;
    @Bind(R.id.btnSexWonman)
    RadioButton btnSexWonman;
    @Bind(R.id.rgpSex)
    RadioGroup rgpSex;
    @Bind(R.id.eTxtHeight)
    EditText eTxtHeight;
    @Bind(R.id.eTxtWeight)
    EditText eTxtWeight;
    @Bind(R.id.eTxtTarget)
    EditText eTxtTarget;

    /**
     * Filled by dataIsReady and read later by save and its success callback.
     */
    int sex;//1男  0女
    int height;
    int weight;
    int target;
    private DevInfo devInfo;

    @Override
    protected void initView() {
        txtTitle.setText("运动信息设置");
        txtRight.setText("保存");
        // The config is keyed by the default device's address, and the same devInfo is used when
        // saving.
        devInfo = LoginHelper.getLoginUser().getDefDev();
        Sport09ConfigInfo sport09ConfigInfo = Util.getDeviceConfig(devInfo.getAddress());
        // With no stored config only the text fields get defaults; neither sex button is checked
        // here, so the layout's own state decides.
        if (sport09ConfigInfo == null) {
            eTxtTarget.setText(DEF_TARGET + "");
            eTxtHeight.setText(DEF_HEIGHT + "");
            eTxtWeight.setText(DEF_WEIGHT + "");

        } else {
            if (sport09ConfigInfo.getSex() == 1) {
                btnSexMan.setChecked(true);
            } else {
                btnSexWonman.setChecked(true);
            }
            eTxtTarget.setText(sport09ConfigInfo.getGoal() + "");
            eTxtHeight.setText(sport09ConfigInfo.getHeight() + "");
            eTxtWeight.setText(sport09ConfigInfo.getWeight() + "");
        }
    }

    /**
     * Checks height, weight and target in that order, showing a toast for the first empty one.
     * Then it parses them; input such as "170.5" throws NumberFormatException and returns false.
     * Weight is assigned before height and target, so a later failure can leave weight updated.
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
            // Any state other than the man button being checked is saved as 0.
            if (btnSexMan.isChecked()) {
                sex = 1;
            } else {
                sex = 0;
            }
            try {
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
     * Sends the parsed values to the device with a loading dialog. On success the existing stored
     * config is loaded, or a new one is made, so only height, weight, sex and goal change before
     * it is saved again.
     */
    private void save() {
        SetDevicePersonalInfoRequest setDevicePersonalInfoRequest = new SetDevicePersonalInfoRequest();
        setDevicePersonalInfoRequest.setRequestParams(weight, height, sex, target);
        setDevicePersonalInfoRequest.setShowLoadingDialog(true);
        setDevicePersonalInfoRequest.setOnResponseListener(new KCTRequest.OnResponseListener() {
            @Override
            public void onSucces(Object response) {
                ViewUtils.showToast("设置成功！");
                Sport09ConfigInfo sport09ConfigInfo = Util.getDeviceConfig(devInfo.getAddress());
                if (sport09ConfigInfo == null) {
                    sport09ConfigInfo = new Sport09ConfigInfo();
                }
                sport09ConfigInfo.setHeight(height);
                sport09ConfigInfo.setWeight(weight);
                sport09ConfigInfo.setSex(sex);
                sport09ConfigInfo.setGoal(target);
                Util.saveDeviceConfig(sport09ConfigInfo, devInfo);
            }

            @Override
            public void onFaild(int errorCode) {
                ViewUtils.showToast("设置失败！");
            }
        });
        setDevicePersonalInfoRequest.start(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.win_set_device_personal_info;
    }

    /**
     * Save runs only when validation passes; invalid input leaves the screen open with a toast.
     */
    @OnClick({R.id.btnRight, R.id.btnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRight:
                if (dataIsReady()) {
                    save();
                }
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }
}
