/*
 * Shows step count, distance and calories for one day of the logged-in user's default device, with
 * day-by-day navigation. Each navigation passes a yyyyMMdd date to getStepData. getStepData first
 * calls updateCalendarView, which stores the date as selectTime and switches the header between
 * the today and history layouts. It then fetches StepData through Util and hands it to
 * refreshStepInfo, which sets the progress ring and rebuilds the three-row list that
 * HealthSportAdapter renders. The step goal is read once from the device config in initView.
 */
package com.mirotix.android.sport09.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mirotix.android.R;
import com.mirotix.android.activity.BaseAct;
import com.mirotix.android.adapter.CommonAdaper;
import com.mirotix.android.adapter.ViewHolder;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.FuncSportInfo;
import com.mirotix.android.sport09.model.Sport09ConfigInfo;
import com.mirotix.android.sport09.model.StepData;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;
import com.mirotix.android.view.ExpandListView;
import com.mirotix.android.view.StepProgressBar;

import java.util.ArrayList;
import java.util.List;

public class StepInfoAct extends BaseAct {

	@Bind(R.id.lvHealthSport)
	ExpandListView lvHealthSport;
	@Bind(R.id.circleView)
	StepProgressBar mStepProgressBar;
	@Bind(R.id.txtSetpTarget)
	TextView txtSetpTarget;
	@Bind(R.id.txtStep)
	TextView txtStep;
	@Bind(R.id.btnStepShare)
	FrameLayout btnStepShare;
	@Bind(R.id.layoutHeartRate)
	RelativeLayout heartRateView;
	private DevInfo devInfo;
	@Bind(R.id.txtCurrentDate)
	TextView txtCurrentDate;
	@Bind(R.id.layoutDayAfter)
	RelativeLayout layoutDayAfter;
	@Bind(R.id.imgDayAfter)
	ImageView imgDayAfter;
	@Bind(R.id.imgRight)
	ImageView imgRight;
	@Bind(R.id.layoutHist)
	LinearLayout layoutHist;
	@Bind(R.id.layoutTarget)
	LinearLayout layoutTarget;
	private HealthSportAdapter adaper;
	private List<FuncSportInfo> list = new ArrayList<>();
	/**
	 * Today's date, fixed at creation. updateCalendarView compares the selected day against it.
	 */
	private final String TODAY = TimeUtil.formatTime("yyyyMMdd",
			System.currentTimeMillis());
	/**
	 * The day currently shown. updateCalendarView sets it and refreshStepInfo reads it.
	 */
	private String selectTime = TODAY;
	@Bind(R.id.txtTitle)
	TextView txtTitle;
	@Bind(R.id.txtRealTimeHeartRate)
	TextView txtRealTimeHeartRate;
	@Bind(R.id.txtLabelRight)
	TextView txtHeartRateUnit;
	@Bind(R.id.txtDevBusy1)
	TextView txtDevBusy;
	/**
	 * The device's step goal. It stays 0 when no config is found, and a goal of 0 or less is shown
	 * as "--".
	 */
	long target;

	@Override
	protected int layoutId() {
		return R.layout.win_func_health_sports;
	}

	@Override
	protected void initView() {
		btnStepShare.setVisibility(View.GONE);
		heartRateView.setVisibility(View.GONE);
		devInfo = LoginHelper.getLoginUser().getDefDev();
		txtTitle.setText("计步") ;
		adaper = new HealthSportAdapter(StepInfoAct.this, list,
				R.layout.item_health_sport);
		lvHealthSport.setAdapter(adaper);
		// 获取当前设备运动目标
		Sport09ConfigInfo configInfo = Util.getDeviceConfig(devInfo
				.getAddress());
		if (configInfo != null) {
			target = configInfo.getGoal();
		}

		// 默认查询今日运动数据
		selectTime = TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis());
		// The first load goes through updateCalendarView like every other load, so the header
		// starts in the today layout.
		getStepData(selectTime);
	}

	@OnClick({ R.id.layoutDayAfter, R.id.layoutDayBefore,R.id.btnBack,R.id.btnStepShare })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.layoutDayAfter:
				Log.i("----Sport09----",
						"-------->" + TimeUtil.getBeforeDate(selectTime));
				// Loads the following day. This button is disabled while today is shown, so it is
				// reached only from a past day.
				getStepData(TimeUtil.getNextDate(selectTime));
				
				break;
			case R.id.layoutDayBefore:
				Log.i("----Sport09----",
						"-------->" + TimeUtil.getBeforeDate(selectTime));
				getStepData(TimeUtil.getBeforeDate(selectTime));
				break;
			case R.id.btnBack : 
				finish();
				break ;
			case R.id.btnStepShare:
				// Empty text skips the check; a step count at or below zero shows a toast.
				if (!txtStep.getText().toString().equals("") && Long.valueOf(txtStep.getText().toString()) <= 0) {
					ViewUtils.showToast("今日暂无步数!");
				}
				break;
			default:
				break;
		}
	}

	private void getStepData(String date) {
		// Must run before refreshStepInfo, because refreshStepInfo reads selectTime to decide
		// whether to show today's goal.
		updateCalendarView(date);
		StepData data = null;
		// A null date uses the Util overload that takes only the device.
		if (date == null) {
			data = Util.getStepData(devInfo);
		} else {
			// Step data is looked up by a yyyy-M-d date, so the yyyyMMdd value is converted first.
			String time = TimeUtil.reFormatTime(date, "yyyyMMdd", "yyyy-M-d");
			data = Util.getStepData(devInfo, time);
		}
		refreshStepInfo(data);
	}

	public void refreshStepInfo(StepData data) {
		// With no data, target and step show "--", progress is reset and the list gets three rows
		// valued "0", which the adapter displays as "--".
		if (data == null) {
			txtSetpTarget.setText("--");
			txtStep.setText("--");
			list.clear();
			mStepProgressBar.setProgress(0);
			list.add(new FuncSportInfo(R.drawable.icon_sport_range,
					getString(R.string.mileage), "0", getString(R.string.metres)));
			list.add(new FuncSportInfo(R.drawable.icon_sport_step,
					getString(R.string.step_number), "0", getString(R.string.step)));
			list.add(new FuncSportInfo(R.drawable.icon_sport_calorie,
					getString(R.string.calorie), "0", getString(R.string.calories)));
		} else {
			// Only today shows the goal and uses it as the progress maximum, and setMax is skipped
			// when the maximum is unchanged. Past days set the maximum to 0.
			if (TimeUtil.isToDay(selectTime, "yyyyMMdd")) {// 显示设置的目标值
				if (mStepProgressBar.getMax() != target) {
					mStepProgressBar.setMax(target);
				}
				if (target <= 0) {
					txtSetpTarget.setText("--");
				} else {
					txtSetpTarget.setText(target + "");
				}
			} else {
				mStepProgressBar.setMax(0);
			}
			mStepProgressBar.setProgress(data.getStep());
			txtStep.setText(data.getStep() + "");
			list.clear();
			list.add(new FuncSportInfo(R.drawable.icon_sport_range,
					getString(R.string.mileage), data.getDistance() + "", getString(R.string.metres)));
			list.add(new FuncSportInfo(R.drawable.icon_sport_step,
					getString(R.string.step_number), data.getStep() + "", getString(R.string.step)));
			list.add(new FuncSportInfo(R.drawable.icon_sport_calorie,
					getString(R.string.calorie), Math.round(data.getCalorie() / 1000D)
					+ "", getString(R.string.calories)));
		}
		// The adapter's contents are cleared and replaced with the rebuilt list; both boolean
		// flags are passed through to CommonAdaper.
		adaper.clearAll(false);
		adaper.addList(list, true);

	}

	@Override
	protected boolean needToLogin() {
		return true;
	}

	public void updateCalendarView(String selectTime) {
		this.selectTime = selectTime;
		long selectTimeMillis = TimeUtil.getLongTime(selectTime, "yyyyMMdd");
		long todayCompare = TimeUtil.getLongTime(TODAY, "yyyyMMdd");
		// Any date at or after today is treated as today: the forward button is disabled, the goal
		// section and imgRight's parent are shown, and the history section is hidden. Earlier
		// dates do the reverse and show the formatted date instead of the "today" label.
		if (selectTimeMillis >= todayCompare) {
			//查询今日数据
			txtCurrentDate.setText(this.getString(R.string.today));
			imgDayAfter.setBackgroundResource(R.drawable.icon_right2_dis);
			layoutDayAfter.setEnabled(false);
			((View) imgRight.getParent()).setVisibility(View.VISIBLE);
			layoutTarget.setVisibility(View.VISIBLE);
			layoutHist.setVisibility(View.GONE);
		} else {
			//查询历史数据
			imgDayAfter.setBackgroundResource(R.drawable.icon_right2);
			layoutDayAfter.setEnabled(true);
			txtCurrentDate.setText(TimeUtil.reFormatTime(selectTime,
					"yyyyMMdd", TimeUtil.FORMAT_7));
			((View) imgRight.getParent()).setVisibility(View.GONE);
			layoutTarget.setVisibility(View.GONE);
			layoutHist.setVisibility(View.VISIBLE);
		}
	}

	public String getSelectTime() {
		return selectTime;
	}

	static class HealthSportAdapter extends CommonAdaper<FuncSportInfo> {

		public HealthSportAdapter(Context context, List<FuncSportInfo> list,
				int layoutID) {
			super(context, list, layoutID);
		}

		@Override
		public void convert(ViewHolder helper, FuncSportInfo item, int position) {

			helper.setImageResource(R.id.imgLabel, item.getImgID());
			helper.setText(R.id.txtLabel, item.getTxtSportLabel());
			// A value of exactly "0" shows as "--" with its unit blanked, so days with no data
			// show no zero amounts.
			if ("0".equals(item.getTxtSportData())) {
				helper.setText(R.id.txtSportData, "--");
				helper.setText(R.id.txtLabelRight, "");
			} else {
				helper.setText(R.id.txtSportData, item.getTxtSportData());
				helper.setText(R.id.txtLabelRight, item.getTxtSportLabelRight());
			}

		}

	}
}
