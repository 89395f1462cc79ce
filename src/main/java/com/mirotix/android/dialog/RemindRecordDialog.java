/*
 * Dialog for recording a voice reminder by holding a button. Pressing starts a MediaRecorder that
 * writes AMR-NB audio from the microphone to a fixed file on external storage, while a ten-second
 * CountDownTimer updates the hint text. Lifting the finger or the timer ending stops it. isRecord,
 * set only after a successful stop, is what lets OK pass the file path to callBack, and Cancel
 * just closes the dialog.
 */
package com.mirotix.android.dialog;

import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.ViewUtils;

import java.io.IOException;

public class RemindRecordDialog extends BaseDialog implements View.OnClickListener {

    private TextView btnOk;
    private TextView btnCancle;
    private TextView record_tip;
    private Button btnRecord;

    /**
     * Non-null only while recording; it is released and cleared on stop or after a failed prepare,
     * which lets the next press start afresh.
     */
    private MediaRecorder mRecorder = null;
    private CountDownTimer countDownTimer;

    /**
     * Reset on each press and set true only when MediaRecorder.stop succeeds, so OK needs one
     * finished recording since the last press.
     */
    private boolean isRecord = false;

    CallBack callBack;

    public RemindRecordDialog(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void initView() {
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        btnOk = (TextView) findViewById(R.id.record_ok);
        btnCancle = (TextView) findViewById(R.id.record_cancel);
        record_tip = (TextView) findViewById(R.id.record_tip);
        btnRecord = (Button) findViewById(R.id.record_record);
        btnOk.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        btnRecord.setOnTouchListener(new touchRecord());
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_remind_record;
    }

    @Override
    protected boolean isShowAnimation() {
        return true;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_cancel:
                dismiss();
                break;
            case R.id.record_ok:
                if (isRecord) {
                    if (callBack != null)
                        callBack.onCall(getAudioFileName());
                    dismiss();
                } else {
                    ViewUtils.showToast("触摸按钮录音!");
                }
                break;
        }

    }

    /**
     * Calls follow MediaRecorder's required order: source, then output format, file and encoder,
     * then prepare and start. If prepare fails, the recorder is released and cleared so that a
     * later press can retry, and no countdown starts.
     */
    private void startRecording() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(getAudioFileName());
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
            mRecorder.start();
            countDown();
        } catch (IOException e) {
            Log.e("----->", "prepare() failed");
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 音频文件可在此获取
     */
    public String getAudioFileName() {
        // The same path is used every time, so each recording overwrites the last one.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/audioRecord.amr";
    }

    //停止录音
    private void stopRecording() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                isRecord = true;
            } catch (RuntimeException e) {
                Log.e("----->", "stop() failed");
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (countDownTimer != null)
            countDownTimer.cancel();
        record_tip.setText("录音完成");
    }


    public void countDown() {
        // Runs for ten seconds, ticking every second; onFinish stops the recording, which caps its
        // length at ten seconds.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole remaining seconds, so 7 500 ms left displays as 7.
                record_tip.setText("正在录音中  " + millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                stopRecording();


            }
        }.start();
    }


    /**
     * ACTION_DOWN starts recording only if none is running, and ACTION_UP stops it; returning
     * false leaves the event unconsumed for other handlers.
     */
    class touchRecord implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isRecord = false;
                    if (mRecorder == null)
                        startRecording();
                    break;
                case MotionEvent.ACTION_UP:
                    stopRecording();
                    record_tip.setText("录音完成");
                    break;
            }
            return false;

        }
    }
}
