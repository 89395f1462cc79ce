/*
 * Final screen of the blood pressure calibration flow in BPCalibrationAct, showing the outcome
 * stored in BPCalibrationAct.ReceiverBPInfo. initView reads the calibration result, sets the
 * message and button text, and starts a background thread that moves the SuperLoadingProgress view
 * from 0 to 100, one step every 10 ms, ending in a success or failure finish. On resume the
 * activity is told to show step 4. The next button closes the activity.
 */
package com.mirotix.android.fragment;

import android.view.View;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.activity.BPCalibrationAct;
import com.mirotix.android.view.SuperLoadingProgress;

public class CalibrateOKFrangment extends BaseFragment implements View.OnClickListener {
    public static final int STATE_CALIBRATE_OK = 1000;
    SuperLoadingProgress mSuperLoadingProgress;
    private TextView txtResult;
    private TextView btnNext;
    private TextView btnCancel;

    @Override
    protected void initView() {
        txtResult = (TextView) findViewById(R.id.txtResult);
        btnNext = (TextView) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        // Result 1 means success and 0 means failure; any other value leaves the layout's default
        // text and starts no progress animation.
        if (BPCalibrationAct.ReceiverBPInfo.getCalibrationResule() == 1) {
            calibrationOK();
        } else if (BPCalibrationAct.ReceiverBPInfo.getCalibrationResule() == 0) {
            calibrationFail();
        }
    }

    private void calibrationFail() {
        txtResult.setText("校准失败,请重新校准");
        btnNext.setText("重新校准");
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    mSuperLoadingProgress = (SuperLoadingProgress) findViewById(R.id.pro);
                    mSuperLoadingProgress.setProgress(0);

                    // 100 steps of 10 ms each, so the progress reaches its end after roughly one
                    // second before the finish state is shown.
                    while (mSuperLoadingProgress.getProgress() < 100) {
                        Thread.sleep(10);
                        mSuperLoadingProgress.setProgress(mSuperLoadingProgress.getProgress() + 1);
                    }
                    mSuperLoadingProgress.finishFail();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    private void calibrationOK() {
        txtResult.setText("您已经完成血压测量校准,以后的测量将会按照您个人的血压模型判断,是否立即测量血压?");
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    mSuperLoadingProgress = (SuperLoadingProgress) findViewById(R.id.pro);
                    mSuperLoadingProgress.setProgress(0);

                    while (mSuperLoadingProgress.getProgress() < 100) {
                        Thread.sleep(10);
                        mSuperLoadingProgress.setProgress(mSuperLoadingProgress.getProgress() + 1);
                    }
                    mSuperLoadingProgress.finishSuccess();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BPCalibrationAct) getActivity()).changeView(4, "校准完成");
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_calibrate_ok;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Both outcomes end the calibration activity here; the retry label set on failure
                // does not change what this handler does.
                getActivity().finish();
                break;
        }
    }
}
