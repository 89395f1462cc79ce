/*
 * Shows one day's walking distance, step count and calories for the logged-in user's default
 * device, fetched with an STPRequest, and lets the user move back and forward one day at a time.
 * onCreate wires the views and adapter and fetches today; each day button shifts curTime and
 * refetches. A single shared listener hands the outcome to showResult, which rewrites the date
 * label and rebuilds the three list rows. numOfKeys counts how far back the view is, so the
 * next-day button can hide again at today.
 */
package com.mirotix.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotix.android.R;
import com.mirotix.android.adapter.CommonAdaper;
import com.mirotix.android.adapter.ViewHolder;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.helper.HealthDataHelper;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.FuncSportHistInfo;
import com.mirotix.android.request.socket.STPRequest;
import com.mirotix.android.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class FunctionHealthSportsHistAct extends BaseAct implements View.OnClickListener {
	 private TextView btnDayBefore, btnDayAfter, txtCurDate,txtStep;
	 private ListView lvSportHist;
	 /**
	  * Day being shown, in request format; showResult parses it back with the pattern yyyyMMdd,
	  * and the day buttons move it by one day.
	  */
	 String curTime = TimeUtil.formatRequestTime(System.currentTimeMillis());
	 // Days shown relative to today, plus one; 1 means today
	 private int numOfKeys = 1;
	 private List<FuncSportHistInfo> list;
	 private DevInfo devInfo;
	 STPRequest stpRequest;
	 private SportHistAdapter adaper;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_func_health_sports_hist);
		devInfo = LoginHelper.getLoginUser().getDefDev();
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("历史数据");
		findViewById(R.id.btnBack).setOnClickListener(this);
		txtStep = (TextView) findViewById(R.id.txtStep);
		btnDayAfter = (TextView)findViewById(R.id.btnDayAfter);
		btnDayAfter.setOnClickListener(this);
		btnDayBefore = (TextView)findViewById(R.id.btnDayBefore);
		btnDayBefore.setOnClickListener(this);
		txtCurDate = (TextView)findViewById(R.id.btnCalendar);
		lvSportHist = (ListView)findViewById(R.id.lvSportHist);
		list = new ArrayList<FuncSportHistInfo>();
		adaper = new SportHistAdapter(this, list, R.layout.item_sport_hist);
		lvSportHist.setAdapter(adaper);
		getStpData(curTime);
	}
	 
	private void getStpData(String time){
		// The request and its listener are built once and reused for every day, so repeated clicks
		// do not stack listeners; success maps to status 1 and failure to 0.
		if (stpRequest == null) {
			stpRequest = new STPRequest();
			stpRequest.setOnResponseListener(new Request.OnResponseListener() {
				@Override
				public void onSucces() {
					showResult(1);
				}

				@Override
				public void onFaild(String errorMsg) {
					showResult(0);
				}
			});
		}
		// The field curTime is sent rather than the time argument; every shown caller passes
		// curTime, so the two match.
		stpRequest.setRequestParam(devInfo.getDeviceId(), curTime);
		stpRequest.start(this);
	}
	
	private void showResult(int status){
		// The date label is updated on both success and failure, so it always follows the day that
		// was requested.
		long time = TimeUtil.getLongTime(curTime, "yyyyMMdd");
		txtCurDate.setText(TimeUtil.formatTime("MM月dd日", time));
		if (status == 0){
			txtStep.setText("--");
			list.clear();
			list.add(new FuncSportHistInfo("行走里程","--","米"));
			list.add(new FuncSportHistInfo("共计步数","--","步"));
			list.add(new FuncSportHistInfo("消耗卡路里","--","大卡"));
		}else {
			txtStep.setText(""+stpRequest.step);
			// Distance is derived from the owner's height and age plus the step count, and
			// calories from weight and that distance with a fixed factor of 0.7214; height and
			// weight are parsed with Integer.valueOf, which throws on non-numeric text.
			long mileage = HealthDataHelper.getMileage(Integer.valueOf(devInfo.getOwnerInfo().getOwnerHeight()),devInfo.getOwnerInfo().getOwnerAge(),stpRequest.step);
			long calorie = HealthDataHelper.getCalorie(Integer.valueOf(devInfo.getOwnerInfo().getOwnerWeight()),mileage,0.7214);
			String stepTarget = stpRequest.target == -1 ? "" : stpRequest.target+"";
			list.clear();
			list.add(new FuncSportHistInfo("行走里程",mileage+"","米"));
			list.add(new FuncSportHistInfo("共计步数",stpRequest.step+"","步"));
			list.add(new FuncSportHistInfo("消耗卡路里",calorie+"","大卡"));
		}
		adaper.clearAll(false);
		adaper.addList(list, true);
	}
	 
	 // Hides the "next day" button once today is shown again
	 private void hintBtnAfter(){
		 if(numOfKeys ==1){
			 btnDayAfter.setVisibility(View.GONE);
		 }
	 }
	 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnDayBefore:
			// Going back always makes the next-day button reachable; one back click moves
			// numOfKeys from 1 to 2, and one forward click returns it to 1, where hintBtnAfter
			// hides the button.
			btnDayAfter.setVisibility(View.VISIBLE);
			curTime = TimeUtil.getBeforeDate(curTime);
			getStpData(curTime);
			numOfKeys ++;
			break;
		case R.id.btnDayAfter:
			curTime = TimeUtil.getNextDate(curTime);
			getStpData(curTime);
			numOfKeys --;
			hintBtnAfter();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Binds each row's label, value and unit text into the three text views of the item layout.
	 */
	static class SportHistAdapter extends CommonAdaper<FuncSportHistInfo> {

    	public SportHistAdapter(Context context, List<FuncSportHistInfo> list, int itemLayoutId) {
    		super(context, list, itemLayoutId);
    	}

    	@Override
    	public void convert(ViewHolder holder, FuncSportHistInfo item,
    			int position) {
    		holder.setText(R.id.txtSportHistLabel, item.getTxtSportHistLabel());
    		holder.setText(R.id.txtSportHistData, item.getTxtSportHistData());
    		holder.setText(R.id.txtSportLabelRight, item.getTxtSportLabelRight());
    	}

    }
}
