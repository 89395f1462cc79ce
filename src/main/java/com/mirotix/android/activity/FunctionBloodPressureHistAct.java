/*
 * Shows the blood pressure history screen: a radio group switches one content area between a today
 * fragment and a week fragment through a FragmentTabHandler, and the screen opens on the today
 * tab. Callers pass readings to showResult with TYPE_TODAY or TYPE_HIST, and it fills the summary
 * text views with a reading count, a normal or warning state and a tip. getExceptionData picks the
 * abnormal readings, and for the history getExceptionDataByDay narrows them to the last seven
 * days.
 */
package com.mirotix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.fragment.BPTodayFragment;
import com.mirotix.android.fragment.BPWeekFragment;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.FragmentTabHandler;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Function 血压历史记录页面
 * 
 */
public class FunctionBloodPressureHistAct extends BaseAct {
	public FlowRadioGroup rgs;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ImageView btnBack;
	public FragmentTabHandler fragmentContorler;
	private TextView txtHPFrequency, txtBPLabel, txtBPSuggest,txtBPNormal,txtBPNumber;
	/**
	 * Values for the type argument of showResult: TYPE_TODAY shows the time of an abnormal
	 * reading, and TYPE_HIST counts the abnormal readings from the last seven days.
	 */
	public static final int TYPE_TODAY = 1, TYPE_HIST = 2;

	@Override
	protected boolean needToLogin() {
		// Returning true marks this screen as needing a logged-in user.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_func_blood_pressure_hist);
		((TextView)findViewById(R.id.txtTitle)).setText(getString(R.string.function_blood_pressure_hist_act_title));

		txtHPFrequency = (TextView) findViewById(R.id.txtHPFrequency);
		txtBPLabel = (TextView) findViewById(R.id.txtBPLabel);
		txtBPSuggest = (TextView) findViewById(R.id.txtBPSuggest);
		txtBPNormal = (TextView) findViewById(R.id.txtBPNormal);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Order matters: index 0 is the today fragment and index 1 the week fragment, which match
		// the showTab indexes used in the listener below.
		fragments.add(BPTodayFragment.newInstance());
		fragments.add(BPWeekFragment.newInstance());
		rgs = (FlowRadioGroup) findViewById(R.id.tabBloodPressureHist);
		// Created after the list is filled, because it takes the fragments together with the
		// container id R.id.layout_tab_content where they are shown.
		fragmentContorler = new FragmentTabHandler(this, fragments, R.id.layout_tab_content);

		rgs.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.btnToday:
						fragmentContorler.showTab(0);
						break;
					case R.id.btnWeek:
						fragmentContorler.showTab(1);
						break;

				}
			}
		});
		// Checked after the listener is registered, so the check change can reach it and show tab
		// 0 first.
		RadioButton rb = (RadioButton) rgs.findViewById(R.id.btnToday);
		rb.setChecked(true);

	}


	/**
	 * Fills the count, state and suggestion views from a list of readings; type picks today or
	 * recent wording, and any other type leaves the views unchanged.
	 */
	public void showResult(List<BloodPressureInfo> bloodPressureInfoList, int type) {
		switch (type){
			case TYPE_TODAY:
				if(!DataUtil.listIsNull(bloodPressureInfoList)){
					txtHPFrequency.setText(getString(R.string.bp_check_count_today, bloodPressureInfoList.size()));
					List<BloodPressureInfo> exceptionList = getExceptionData(bloodPressureInfoList);
					// A reading counts as abnormal when HealthDataHelper.getBPstate does not
					// return 1; if DataUtil.listIsNull reports no abnormal readings, the normal
					// state and tip are shown.
					if (DataUtil.listIsNull(getExceptionData(exceptionList))){
						txtBPNormal.setText(getString(R.string.bp_state_nomal));
						txtBPSuggest.setText(getString(R.string.bp_hist_state_nomal_tips));
					}else{
						StringBuffer exceptionTime = new StringBuffer();
						exceptionTime.append(getString(R.string.bp_hist_abnormal_time));
						// The loop bound is 1, so only the first abnormal reading is used. Its
						// yyyyMMddHHmmss time is reformatted to HH:mm, so a time ending in 083000
						// becomes 08:30, and both branches append that same text.
						for (int i=0;i<1;i++){
							String time = TimeUtil.reFormatTime(exceptionList.get(i).getTime(), "yyyyMMddHHmmss", "HH:mm");
							if (i == exceptionList.size() -1 ){
								exceptionTime.append(time + "");
							}else {
								exceptionTime.append(time + "");
							}
						}

						txtBPNormal.setText(getString(R.string.bp_hist_state_warning));
						txtBPSuggest.setText(exceptionTime.toString());
					}
				}else{
					txtHPFrequency.setText(getString(R.string.no_bp_record_today));
					txtBPNormal.setText(getString(R.string.none));
					txtBPSuggest.setText(getString(R.string.bp_hist_no_data_tips));
				}
				break;
			case TYPE_HIST:
				if(!DataUtil.listIsNull(bloodPressureInfoList)){
					txtHPFrequency.setText(getString(R.string.bp_check_count_recently, bloodPressureInfoList.size()));
					// First keeps the abnormal readings and then keeps those from the last 7 days;
					// the warning text shows how many remain.
					List<BloodPressureInfo> exceptionList = getExceptionDataByDay(getExceptionData(bloodPressureInfoList), 7);
					if (DataUtil.listIsNull(exceptionList)){
						txtBPNormal.setText(getString(R.string.bp_state_nomal));
						txtBPSuggest.setText(getString(R.string.bp_hist_state_nomal_tips));
					}else{
						txtBPNormal.setText(getString(R.string.bp_hist_state_warning));
						txtBPSuggest.setText(getString(R.string.bp_hist_abnormal_count, exceptionList.size()));
					}
				}else{
					txtHPFrequency.setText(getString(R.string.no_bp_record_recently));
					txtBPNormal.setText(getString(R.string.none));
					txtBPSuggest.setText(getString(R.string.bp_hist_no_data_tips));
				}
				break;

		}
	}

	//筛选最近day天内的异常数据
	private List<BloodPressureInfo> getExceptionDataByDay(List<BloodPressureInfo> execptionList, int day) {
		// Returns null when DataUtil.listIsNull rejects the input; otherwise it returns a new list
		// that may be empty.
		List<BloodPressureInfo> exceptionList = null;
		if (DataUtil.listIsNull(execptionList)){
			return exceptionList;
		}
		exceptionList = new ArrayList<>();
		// Formatting now as yyyyMMdd and parsing it back drops the time of day, which gives the
		// start of today.
		long currentTime = TimeUtil.getLongTime(TimeUtil.formatTime("yyyyMMdd", System.currentTimeMillis()),"yyyyMMdd");
		for (BloodPressureInfo info : execptionList) {
			long curTime = TimeUtil.getLongTime(info.getTime(),"yyyyMMddHHmmss");
			// With day = 7 the cutoff is 7*24*60*60*1000 = 604800000 ms before the start of today,
			// so readings from the seven days before today pass, and so do today's readings.
			if(curTime >= (currentTime - day*24*60*60*1000)){
				exceptionList.add(info);
			}
		}

		return exceptionList;
	}

	/**
	 * Keeps, in input order, the readings whose getBPstate(high, low) is not 1, and returns null
	 * when DataUtil.listIsNull rejects the input.
	 */
	private List<BloodPressureInfo> getExceptionData(List<BloodPressureInfo> bloodPressureInfoList) {
		List<BloodPressureInfo> exceptionList = null;
		if (DataUtil.listIsNull(bloodPressureInfoList)){
			return exceptionList;
		}
		exceptionList = new ArrayList<>();
		for (BloodPressureInfo info : bloodPressureInfoList) {
			if (HealthDataHelper.getBPstate(info.getHigh(),info.getLow()) != 1)
				exceptionList.add(info);
		}
		return exceptionList;
	}

}
