/*
 * Collects a blood pressure reading for calibration inside a BPCalibrationAct host, which it gets
 * by casting getActivity(), so any other host throws ClassCastException. Each onResume sets the
 * host's view and title and refills the owner's sex, age, height and weight from the logged-in
 * user's default device. Tapping next runs dataIsReady, switches the host to tab 1 and appends a
 * map of the parsed "high" and "low" values to the host's calibrationDatas list. Tapping cancel
 * finishes the activity.
 */
package com.mirotix.android.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.activity.BPCalibrationAct;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class InputFragment extends BaseFragment implements View.OnClickListener {

    private EditText eTxtBpHigh;

    private EditText eTxtBpLow;

    private TextView btnNext;

    private TextView btnCancel;

    private TextView txtSex, txtAge, txtHeight, txtWeight;

    @Override
    protected void initView() {
        btnNext = (TextView) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        eTxtBpHigh = (EditText) findViewById(R.id.eTxtBpHigh);
        changeHintSize(eTxtBpHigh, "请输入收缩压/高压", 14);
        eTxtBpLow = (EditText) findViewById(R.id.eTxtBpLow);
        changeHintSize(eTxtBpLow, "请输入舒张压/低压", 14);
    }

    /**
     * 改变EditText提示文字大小
     */
    public static void changeHintSize(EditText editText, String txtHint, int textSize) {
        SpannableString ss = new SpannableString(txtHint);
        // The true flag makes textSize count in dp rather than pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        // The span covers characters 0 to 9, which matches the 9-character hints passed from
        // initView; a hint shorter than 9 characters makes setSpan throw
        // IndexOutOfBoundsException, and a longer hint has only its first 9 characters resized.
        ss.setSpan(ass, 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        editText.setHint(ss);
    }

    private void setDevOnwerInfo() {
        DevInfo devInfo = LoginHelper.getLoginUser().getDefDev();
        txtSex = (TextView) findViewById(R.id.txtSex);
        // Gender code 1 shows male and 2 shows female; any other value leaves whatever text the
        // view already had.
        if (devInfo.getOwnerInfo().getOwnerGender() == 1) {
            txtSex.setText("男");
        } else if (devInfo.getOwnerInfo().getOwnerGender() == 2) {
            txtSex.setText("女");
        }
        txtAge = (TextView) findViewById(R.id.txtAge);
        // Concatenating with "" makes the argument a String.
        txtAge.setText("" + devInfo.getOwnerInfo().getOwnerAge());
        txtHeight = (TextView) findViewById(R.id.txtHeight);
        txtHeight.setText("" + devInfo.getOwnerInfo().getOwnerHeight());
        txtWeight = (TextView) findViewById(R.id.txtWeight);
        txtWeight.setText("" + devInfo.getOwnerInfo().getOwnerWeight());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BPCalibrationAct) getActivity()).changeView(0, "血压校准");
        // Runs on every resume, so the owner fields are read again from the current default device
        // each time the fragment returns to the foreground.
        setDevOnwerInfo();
    }


    private boolean dataIsReady() {
        String strHighBpValue = eTxtBpHigh.getText().toString().trim();
        String strLowBpValue = eTxtBpLow.getText().toString().trim();
        // Both values are trimmed before this check, so leading and trailing spaces are ignored.
        if (StringUtil.isNull(strHighBpValue) || StringUtil.isNull(strLowBpValue)) {
            ViewUtils.showToast("请完善血压校准信息！");
            return false;
        }
        int highBp;
        int lowBp;
        // Non-numeric text such as "12a", or a number beyond the int range, throws
        // NumberFormatException and shows the error toast instead.
        try {
            highBp = Integer.valueOf(strHighBpValue);
            lowBp = Integer.valueOf(strLowBpValue);
        } catch (NumberFormatException e) {
            ViewUtils.showToast("请输入正确的血压值！");
            return false;
        }
        // Each value must lie between 1 and 299, so 120 and 80 pass while 0 or 300 in either field
        // fails; the two values are not compared with each other.
        if (highBp > 0 && highBp < 300
                && lowBp > 0 && lowBp < 300) {
        } else {
            ViewUtils.showToast("请输入正确的血压值！");
            return false;
        }
        return true;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_input;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                getActivity().finish();
                break;
            case R.id.btnNext:
                if (dataIsReady()) {
                    ((BPCalibrationAct) getActivity()).fragmentContorler.showTab(1);
                    Map<String, Integer> calibrationData = new HashMap<>();
                    calibrationData.put("high", Integer.valueOf(eTxtBpHigh.getText().toString().trim()));
                    calibrationData.put("low", Integer.valueOf(eTxtBpLow.getText().toString().trim()));
                    ((BPCalibrationAct) getActivity()).calibrationDatas.add(calibrationData);
                }
                break;
        }
    }
}
