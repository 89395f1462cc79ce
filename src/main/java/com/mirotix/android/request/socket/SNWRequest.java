/*
 * Socket request "SNW" (reply "ANW") that sends a device ID and unpacks the reply into flat
 * fields: device ID, time string, latitude, longitude and mode. It uses request type 1 and shows
 * the loading dialog.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键定位设备获取位置坐标信息
 */
public class SNWRequest extends Request {
	public String deviceID;
	public String time;
	public double lati;
	public double longi;
	public int mode;

	public SNWRequest(String deviceID) {
		addParamas("deviceID", deviceID);
	}

	@Override
	public String getRequestCmd() {
		return "SNW";
	}

	@Override
	public String getRespCmd() {
		return "ANW";
	}

	@Override
	public void fire(String data) {
		try {
			// A malformed body throws here before any field is written, so all five fields keep
			// their earlier values.
			JSONObject jsonObject = new JSONObject(data);
			deviceID = jsonObject.optString("deviceID");
			time = jsonObject.optString("time");
			// lati and longi become NaN when absent or not numeric.
			lati = jsonObject.optDouble("lati");
			longi = jsonObject.optDouble("longi");
			// mode falls back to 0 when the key is missing.
			mode = jsonObject.optInt("mode");
		} catch (JSONException e) {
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
