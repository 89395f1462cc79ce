/*
 * Socket request "SPR" (reply "APR") that requests blood pressure data for a device and decodes
 * the reply's "pressureData" array into a list of BloodPressureInfo. There are two setRequestParam
 * overloads; the three-argument one also sends an int under "interval". It uses request type 1 and
 * shows the loading dialog.
 */
package com.mirotix.android.request.socket;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.connection.socket.util.StringUtil;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.util.GsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 血压数据请求
 */
public class SPRRequest extends Request {
	public List<BloodPressureInfo> pressureDataList;
	public String deviceID;

	@Override
	public String getRequestCmd() {
		return "SPR";
	}

	public void setRequestParam(String deviceID, String date) {
		addParamas("deviceID", deviceID);
		addParamas("time", date);
	}

	public void setRequestParam(String deviceID, String time, int type) {
		addParamas("deviceID", deviceID);
		addParamas("time", time);
		addParamas("interval", type);
	}

		@Override
	public String getRespCmd() {
		return "APR";
	}

	@Override
		public void fire(String data) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				deviceID = jsonObject.optString("deviceID");
				// optString returns the array as JSON text, which Gson then decodes through a
				// TypeToken so that the generic element type survives erasure.
				String pressData = jsonObject.optString("pressureData");
				// If StringUtil.isNull returns true, pressureDataList keeps its earlier value,
				// which is null before any decoded reply.
				if (!StringUtil.isNull(pressData)) {
					TypeToken<List<BloodPressureInfo>> listType = new TypeToken<List<BloodPressureInfo>>() {
					};
					pressureDataList = GsonParser.getInstance().fromJson(pressData, listType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	@Override
	public int getRequestType() {
		return 1;
	}

	@Override
	protected boolean isShowLoadingDialog() {
		return true;
	}
}
