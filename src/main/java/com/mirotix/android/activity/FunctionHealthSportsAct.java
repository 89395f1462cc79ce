/*
 * Shows the logged-in user's default device's step count, distance, calories and live heart rate
 * for one chosen day, and lets the user page between days, share today's steps and set a step
 * target. The presenter is created with the device, given this screen, and asked for step data for
 * the selected day. refreshStepInfo, showHeartRateMonitorResult and updateCalendarView redraw the
 * screen from the values passed in. selectTime holds the day being shown and changes only inside
 * updateCalendarView. While the screen is running, a repeating task asks the presenter for health
 * data, and a message bus subscription pushes live step counts into the display when today is
 * shown.
 */
package com.mirotix.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.adapter.CommonAdaper;
import com.mirotix.android.adapter.ViewHolder;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.dialog.InputBoxDialog;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.FuncSportInfo;
import com.mirotix.android.presentation.FunctionHealthSportsActPresenter;
import com.mirotix.android.util.AutoTunThread;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.ExpandListView;
import com.mirotix.android.view.StepProgressBar;

import java.util.ArrayList;
import java.util.List;

public class FunctionHealthSportsAct extends BaseAct {
    @Bind(R.id.txtLabelRight)
    TextView txtHeartRateUnit;
    @Bind(R.id.txtDevBusy1)
    TextView txtDevBusy;
    @Bind(R.id.txtRealTimeHeartRate)
    TextView txtRealTimeHeartRate;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.btnStepShare)
    FrameLayout btnStepShare;
    @Bind(R.id.lvHealthSport)
    ExpandListView lvHealthSport;
    @Bind(R.id.txtSetpTarget)
    TextView txtSetpTarget;
    @Bind(R.id.txtStep)
    TextView txtStep;
    @Bind(R.id.circleView)
    StepProgressBar mStepProgressBar;
    @Bind(R.id.imgRight)
    ImageView imgRight;
    @Bind(R.id.layoutHist)
    LinearLayout layoutHist;
    @Bind(R.id.layoutHeartRate)
    RelativeLayout heartRateView;
    @Bind(R.id.layoutTarget)
    LinearLayout layoutTarget;
    @Bind(R.id.layoutDayAfter)
    RelativeLayout layoutDayAfter;
    @Bind(R.id.txtCurrentDate)
    TextView txtCurrentDate;
    @Bind(R.id.imgDayAfter)
    ImageView imgDayAfter;

    private HealthSportAdapter adaper;
    Long target;
    private List<FuncSportInfo> list;
    FunctionHealthSportsActPresenter presenter;
    private AutoTunThread autoTunThread;

    private InputBoxDialog setStepDialog;
    private DevInfo devInfo;
    private long mileage, calorie;
    private int heartRateData;
    /**
     * Formatted once when the activity is created, so it stays on that day even if the screen is
     * left open past midnight.
     */
    private final String TODAY = TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis());
    private String selectTime = TODAY;

    @OnClick({R.id.btnBack, R.id.btnStepShare,R.id.layoutDayBefore,R.id.layoutDayAfter,R.id.imgRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                this.finish();
                break;
            case R.id.btnStepShare:
                // An empty text or "--" is the placeholder for no data, so sharing is skipped; any
                // other text is parsed as a whole number.
                if (!txtStep.getText().toString().equals("") && !txtStep.getText().toString().equals("--")) {
                    long step = Long.valueOf(txtStep.getText().toString());
                    if (step <= 0) {
                        ViewUtils.showToast("今日暂无步数!");
                        return;
                    }
                    ShareSportAct.start(step, target, mileage, calorie);
                }
                break;
            case R.id.layoutDayBefore:
                // Only the neighbouring date is requested here; selectTime moves only when
                // updateCalendarView is called.
                presenter.getStepData(TimeUtil.getBeforeDate(selectTime));
                break;
            case R.id.layoutDayAfter:
                presenter.getStepData(TimeUtil.getNextDate(selectTime));
                break;
            case R.id.imgRight:
                setStepTarget();
                break;
        }
    }

    /**
     * Rows whose data is the string "0" show "--" and no unit, so the zero placeholders from
     * refreshStepInfo appear as empty values.
     */
    static class HealthSportAdapter extends CommonAdaper<FuncSportInfo> {

        public HealthSportAdapter(Context context, List<FuncSportInfo> list, int layoutID) {
            super(context, list, layoutID);
        }

        @Override
        public void convert(ViewHolder holder, FuncSportInfo info, int position) {
            holder.setImageResource(R.id.imgLabel, info.getImgID());
            holder.setText(R.id.txtLabel, info.getTxtSportLabel());
            if ("0".equals(info.getTxtSportData())) {
                holder.setText(R.id.txtSportData, "--");
                holder.setText(R.id.txtLabelRight, "");
            } else {
                holder.setText(R.id.txtSportData, info.getTxtSportData());
                holder.setText(R.id.txtLabelRight, info.getTxtSportLabelRight());

            }

        }

    }

    @Override
    protected int layoutId() {
        return R.layout.win_func_health_sports;
    }

    @Override
    protected void initView() {
        // needToLogin returns true, so this code expects a logged-in user with a default device.
        devInfo = LoginHelper.getLoginUser().getDefDev();
        target = devInfo.getDeviceStepTarget();

        txtTitle.setText(getString(R.string.tab_sport_info_title));
        list = new ArrayList<FuncSportInfo>();
        adaper = new HealthSportAdapter(this, list, R.layout.item_health_sport);
        lvHealthSport.setAdapter(adaper);
        // setView must come before getStepData so the presenter has a screen to report to.
        presenter = new FunctionHealthSportsActPresenter(devInfo);
        presenter.setView(this);
        presenter.getStepData(selectTime);
        startAutoGetDataTask();
        // 801: step count changed message
        MessageBus.getInstance().subscribeMessage(801, new CallBack() {
            @Override
            public void onCall(Object data) {
                if (TimeUtil.isToDay(selectTime, "yyyyMMdd")) {
                    Long step = (Long) data;
                    refreshStepInfo(1, step);
                }
            }
        }, this);
    }

    private void startAutoGetDataTask() {
        // The thread is only built here; onResume starts it and onStop stops it, and each run of
        // onDiong asks the presenter for the latest health data.
        autoTunThread = new AutoTunThread(true, 5000, new AutoTunThread.AutoRunCallBack() {
            @Override
            public void onDiong() {
                presenter.getHealthData();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (autoTunThread != null)
            autoTunThread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (autoTunThread != null)
            autoTunThread.stopRun();
    }

    /**
     * 显示心率监测结果，根据监测结果显示对应的数字
     *
     * @param heartRataData：心率值
     * @param errorCode:如果心率测量有异常，该值为错误代码
     */
    public void showHeartRateMonitorResult(int type, int heartRataData, String errorCode) {

        // Type 1 stores and shows the reading. Error "E408" shows the busy text instead. Any other
        // result shows "--" only while no reading has been stored; for example, after a reading of
        // 72, a later failure that is not E408 leaves 72 on screen.
        if (type == 1) {//有数据，展示心率数据
            this.heartRateData = heartRataData;
            txtDevBusy.setVisibility(View.GONE);
            txtRealTimeHeartRate.setVisibility(View.VISIBLE);
            txtHeartRateUnit.setVisibility(View.VISIBLE);
            txtRealTimeHeartRate.setText(heartRataData + "");
        } else if (errorCode.equals("E408")) {//设备繁忙，展示错误代码
            txtDevBusy.setVisibility(View.VISIBLE);
            txtRealTimeHeartRate.setVisibility(View.GONE);
            txtHeartRateUnit.setVisibility(View.GONE);
        } else if (heartRateData == 0) {//没有心率数据时显示“--”
            txtDevBusy.setVisibility(View.GONE);
            txtHeartRateUnit.setVisibility(View.VISIBLE);
            txtRealTimeHeartRate.setVisibility(View.VISIBLE);
            txtRealTimeHeartRate.setText("--");
            txtHeartRateUnit.setText("");
            txtHeartRateUnit.setText(getString(R.string.bpm));
        }


    }

    public void refreshStepInfo(int type, Long step) {

        //没有数据时显示默认值
        if (type == 0) {
            txtSetpTarget.setText("--");
            txtStep.setText("--");
            list.clear();
            list.add(new FuncSportInfo(R.drawable.icon_sport_range, getString(R.string.mileage), "0", getString(R.string.metres)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_step, getString(R.string.step_number), "0", getString(R.string.step)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_calorie, getString(R.string.calorie), "0", getString(R.string.calories)));

        } else {
            // For today the target is read again from the device info, and the progress maximum is
            // changed only when it differs. Past days use a maximum of 0 and show no target.
            if (TimeUtil.isToDay(selectTime, "yyyyMMdd")) {
                target = devInfo.getDeviceStepTarget();
                if (mStepProgressBar.getMax() != target)
                    mStepProgressBar.setMax(target);
                if (target <= 0)
                    txtSetpTarget.setText("--");
                else
                    txtSetpTarget.setText(target + "");
            } else {
                mStepProgressBar.setMax(0L);
            }
            mStepProgressBar.setProgress(step);
            txtStep.setText("" + step);
            // Height and weight are parsed with Integer.valueOf, so they must be numeric strings.
            // Mileage comes from height, age and steps; calories come from weight, mileage and the
            // 0.7214 factor. Both are kept in fields so the share button can send them.
            mileage = HealthDataHelper.getMileage(Integer.valueOf(devInfo.getOwnerInfo().getOwnerHeight()),
                    devInfo.getOwnerInfo().getOwnerAge(), step);
            calorie = HealthDataHelper.getCalorie(Integer.valueOf(devInfo.getOwnerInfo().getOwnerWeight()), mileage, 0.7214);
            list.clear();
            list.add(new FuncSportInfo(R.drawable.icon_sport_range, getString(R.string.mileage), mileage + "", getString(R.string.metres)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_step, getString(R.string.step_number), step + "", getString(R.string.step)));
            list.add(new FuncSportInfo(R.drawable.icon_sport_calorie, getString(R.string.calorie), calorie + "", getString(R.string.calories)));

        }
        // The adapter's own data is cleared and then refilled from list, so the rows always match
        // the three entries just built.
        adaper.clearAll(false);
        adaper.addList(list, true);

    }

    private void setStepTarget() {
        setStepDialog = new InputBoxDialog();
        // The entered target goes to the presenter; a null result sets nothing.
        setStepDialog.show(new CallBack() {//设置计步目标
            @Override
            public void onCall(Object data) {
                if (data != null)
                    presenter.setStepTarget((Long) data);
            }
        });
    }

    /**
     * Both dates are turned into timestamps in the yyyyMMdd format. Any day on or after today
     * counts as today: the forward arrow is disabled, and heart rate, target and the target button
     * are shown. Earlier days show the formatted date and the history area instead.
     */
    public void updateCalendarView(String selectTime) {

        this.selectTime = selectTime;
        long selectTimestamp = TimeUtil.getLongTime(selectTime, "yyyyMMdd");
        long currentTimestamp = TimeUtil.getLongTime(TODAY, "yyyyMMdd");
        if (selectTimestamp >= currentTimestamp) {
            txtCurrentDate.setText(getString(R.string.today));
            imgDayAfter.setBackgroundResource(R.drawable.icon_right2_dis);
            layoutDayAfter.setEnabled(false);
            heartRateView.setVisibility(View.VISIBLE);
            ((View) imgRight.getParent()).setVisibility(View.VISIBLE);
            layoutTarget.setVisibility(View.VISIBLE);
            layoutHist.setVisibility(View.GONE);

        } else {
            imgDayAfter.setBackgroundResource(R.drawable.icon_right2);
            layoutDayAfter.setEnabled(true);
            txtCurrentDate.setText(TimeUtil.reFormatTime(selectTime, "yyyyMMdd", TimeUtil.FORMAT_7));
            heartRateView.setVisibility(View.GONE);
            ((View) imgRight.getParent()).setVisibility(View.GONE);
            layoutTarget.setVisibility(View.GONE);
            layoutHist.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选中的时间
     */
    public String getSelectTime() {
        return selectTime;
    }

    @Override
    protected boolean needToLogin() {
        return true;
    }
}
