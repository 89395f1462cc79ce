/*
 * Preparation step of the blood pressure calibration flow, which runs inside BPCalibrationAct. It
 * shows fixed wearing tips and sets the host's header each time it resumes. Cancel ends the host,
 * and Next asks the host's fragment controller for the calibration tab.
 */
package com.mirotix.android.fragment;

import android.view.View;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.activity.BPCalibrationAct;

/**
 * 血压校准第二步：校准前的准备提示，确认后进入校准中页面。
 */
public class CalibrateTipsFragment extends BaseFragment implements View.OnClickListener {

    private TextView btnNext;

    private TextView btnCancel;

    @Override
    protected void initView() {
        btnNext = (TextView) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        ((TextView) findViewById(R.id.txtTips)).setText("1. 请正确佩戴手表，手表贴紧手腕；\n"
                + "2. 校准过程中请保持坐姿，手臂放平，不要说话和走动；\n"
                + "3. 校准约需2分钟，期间请勿取下手表。");
    }

    @Override
    public void onResume() {
        // This runs on every resume, so the header returns to the ready state whenever this step
        // comes back to the front. The host must be a BPCalibrationAct.
        super.onResume();
        ((BPCalibrationAct) getActivity()).changeView(BPCalibrationAct.BP_CALIBRATION_READY, "准备校准");
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_calibrate_tips;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // This ends the whole calibration activity, not only this step.
                getActivity().finish();
                break;
            case R.id.btnNext:
                ((BPCalibrationAct) getActivity()).fragmentContorler.showTab(BPCalibrationAct.BP_CALIBRATION);
                break;
        }
    }
}
