/*
 * Runs a five-step blood pressure calibration screen. onCreate wires the views and creates one
 * fragment per step, in the order of the BP_CALIBRATION_* constants. It then shows step 0 through
 * a FragmentTabHandler. Callers move through the flow with the public fragmentContorler and call
 * changeView with a step constant and a title to update the three-stage progress header.
 * ReceiverBPInfo keeps the readings and the result in static fields, and start launches the screen
 * for a result from the top activity.
 */
package com.mirotix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.application.AppController;
import com.mirotix.android.fragment.CalibrateOKFrangment;
import com.mirotix.android.fragment.CalibrateTipsFragment;
import com.mirotix.android.fragment.CalibratingFragment;
import com.mirotix.android.fragment.InputAgainFragment;
import com.mirotix.android.fragment.InputFragment;
import com.mirotix.android.util.FragmentTabHandler;
import com.mirotix.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BPCalibrationAct extends BaseAct {
    private RelativeLayout layoutTop;
    private TextView txtTitle;
    private FrameLayout btnRight;
    private TextView lineLeft;
    private TextView lineRight;
    private ImageView imgCalibrationOne;
    private ImageView imgCalibrationTwo;
    private ImageView imgCalibrationThree;
    private TextView txtCalibrationOne;
    private TextView txtCalibrationTwo;
    private TextView txtCalibrationThree;
    /**
     * Filled in onCreate in the same order as the step constants 0 to 4, so adding or reordering
     * steps must keep the list and the constants in line.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    public List<Map<String, Integer>> calibrationDatas = new ArrayList<Map<String, Integer>>();
    public  FragmentTabHandler fragmentContorler; // fragment管理器
    public static final int BP_CALIBRATION_INPUT = 0;// 输入
    public static final int BP_CALIBRATION_READY = 1;// ready
    public static final int BP_CALIBRATION = 2;// 校准中
    public static final int BP_CALIBRATION_INPUT_AGAIN = 3;// 重新输入
    public static final int BP_CALIBRATION_SUCCESSFUL = 4;// 成功
    public static final int BPDATA_MAX = 300;// 血压数值最大值
    public static final int BPDATA_MIN = 0;// 血压数值最小值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_bp_calibration);
        layoutTop = (RelativeLayout) findViewById(R.id.layoutTop);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        // The back arrow stays hidden. The only exit this class wires up is the cancel button,
        // which finishes the activity.
        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setVisibility(View.GONE);
        TextView txtRifht = (TextView) findViewById(R.id.txtRight);
        txtRifht.setText("取消校准");
        btnRight = (FrameLayout) findViewById(R.id.btnRight);
        // The cancel button starts hidden. changeView shows it only for BP_CALIBRATION and hides
        // it again for BP_CALIBRATION_INPUT_AGAIN.
        btnRight.setVisibility(View.GONE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so unless other code called setResult, the caller that
                // used start receives RESULT_CANCELED.
                finish();
            }
        });
        lineLeft = (TextView) findViewById(R.id.lineLeft);
        lineRight = (TextView) findViewById(R.id.lineRight);
        imgCalibrationOne = (ImageView) findViewById(R.id.imgCalibrationOne);
        imgCalibrationTwo = (ImageView) findViewById(R.id.imgCalibrationTwo);
        imgCalibrationThree = (ImageView) findViewById(R.id.imgCalibrationThree);
        txtCalibrationOne = (TextView) findViewById(R.id.txtCalibrationOne);
        txtCalibrationTwo = (TextView) findViewById(R.id.txtCalibrationTwo);
        txtCalibrationThree = (TextView) findViewById(R.id.txtCalibrationThree);

        fragments.add(new InputFragment());
        fragments.add(new CalibrateTipsFragment());
        fragments.add(new CalibratingFragment());
        fragments.add(new InputAgainFragment());
        fragments.add(new CalibrateOKFrangment());

        fragmentContorler = new FragmentTabHandler(this, fragments, R.id.layoutBPCalibration);
        // The header is not styled here, so it keeps the layout's initial look until the first
        // changeView call.
        fragmentContorler.showTab(0);
    }

    /**
     * Sets the title and header for a step. Steps 0, 1 and 3 recolour the three stage icons,
     * labels and two connector lines so that one, two or all three stages are highlighted. Step 2
     * only shows the cancel button, and step 4 hides the whole top bar. Steps 2 and 4 leave
     * earlier header styling as it was. An unknown page changes nothing, not even the title.
     */
    public void changeView(int page, String title) {
        switch (page) {
            // Each recolouring case sets every header element, so going back from a later step to
            // input fully resets the highlighted stages.
            case BP_CALIBRATION_INPUT:
                txtTitle.setText(title);
                txtCalibrationOne.setTextColor(getResources().getColor(R.color.txt_bp_cali_ok));
                imgCalibrationOne.setBackground(getResources().getDrawable(R.drawable.icon_1_ok));
                lineLeft.setBackground(getResources().getDrawable(R.color.txt_bp_cali_grey));
                txtCalibrationTwo.setTextColor(getResources().getColor(R.color.txt_bp_cali_grey));
                imgCalibrationTwo.setBackground(getResources().getDrawable(R.drawable.icon_2_grey));
                lineRight.setBackground(getResources().getDrawable(R.color.txt_bp_cali_grey));
                txtCalibrationThree.setTextColor(getResources().getColor(R.color.txt_bp_cali_grey));
                imgCalibrationThree.setBackground(getResources().getDrawable(R.drawable.icon_3_grey));
                break;
            case BP_CALIBRATION_READY:
                txtTitle.setText(title);
                txtCalibrationOne.setTextColor(getResources().getColor(R.color.txt_bp_cali_ok));
                imgCalibrationOne.setBackground(getResources().getDrawable(R.drawable.icon_1_ok));
                lineLeft.setBackground(getResources().getDrawable(R.color.txt_bp_cali_ok));
                txtCalibrationTwo.setTextColor(getResources().getColor(R.color.txt_bp_cali_ok));
                imgCalibrationTwo.setBackground(getResources().getDrawable(R.drawable.icon_2_ok));
                lineRight.setBackground(getResources().getDrawable(R.color.txt_bp_cali_grey));
                txtCalibrationThree.setTextColor(getResources().getColor(R.color.txt_bp_cali_grey));
                imgCalibrationThree.setBackground(getResources().getDrawable(R.drawable.icon_3_grey));
                break;
            case BP_CALIBRATION:
                txtTitle.setText(title);
                btnRight.setVisibility(View.VISIBLE);
                break;
            case BP_CALIBRATION_INPUT_AGAIN:
                txtTitle.setText(title);
                // Hides the cancel button that step 2 made visible.
                btnRight.setVisibility(View.GONE);
                txtCalibrationOne.setTextColor(getResources().getColor(R.color.txt_bp_cali_ok));
                imgCalibrationOne.setBackground(getResources().getDrawable(R.drawable.icon_1_ok));
                lineLeft.setBackground(getResources().getDrawable(R.color.txt_bp_cali_ok));
                txtCalibrationTwo.setTextColor(getResources().getColor(R.color.txt_bp_cali_ok));
                imgCalibrationTwo.setBackground(getResources().getDrawable(R.drawable.icon_2_ok));
                lineRight.setBackground(getResources().getDrawable(R.color.txt_bp_cali_ok));
                txtCalibrationThree.setTextColor(getResources().getColor(R.color.txt_bp_cali_ok));
                imgCalibrationThree.setBackground(getResources().getDrawable(R.drawable.icon_3_ok));
                break;
            case BP_CALIBRATION_SUCCESSFUL:
                txtTitle.setText(title);
                // Hiding layoutTop also hides the title set just before, and nothing in this class
                // shows the bar again.
                layoutTop.setVisibility(View.GONE);
                break;
        }

    }

    public static void start() {
        Activity curAct = AppController.getInstance().getTopAct();
        // Request code 1000 is what the launching activity receives with the result of this
        // screen.
        ViewUtils.startActivityForResult(new Intent(curAct, BPCalibrationAct.class), 1000);
    }

    /**
     * Static holder for the low and high readings as strings and an integer calibration result.
     * The values start as null and 0 and outlast any one instance of the activity until they are
     * overwritten.
     */
    public static class ReceiverBPInfo {
        public static String low;
        public static String high;
        public static int calibrationResule;

        public static int getCalibrationResule() {
            return calibrationResule;
        }

        public static void setCalibrationResule(int calibrationResule) {
            ReceiverBPInfo.calibrationResule = calibrationResule;
        }

        public static String getHigh() {
            return high;
        }

        public static void setHigh(String high) {
            ReceiverBPInfo.high = high;
        }

        public static String getLow() {
            return low;
        }

        public static void setLow(String low) {
            ReceiverBPInfo.low = low;
        }
    }
}
