/*
 * Socket request "SPW" (reply "APW") that reads the "power" and "streng" ints from the reply, each
 * 0 when absent. The device ID can come from the constructor or later from setDeviceID, which adds
 * the same "deviceID" parameter. The no-argument constructor leaves that to setDeviceID, and
 * isShowError returns false.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电量请求
 */
public class SPWRequest extends Request {
	public String deviceID;
	public int power;
	public int streng;

	@Override
	public String getRequestCmd() {
		return "SPW";
	}

	@Override
	public String getRespCmd() {
		return "APW";
	}

	public SPWRequest() {}

	public SPWRequest(String deviceID) {
		addParamas("deviceID", deviceID);
	}

	@Override
	public void fire(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			deviceID = jsonObject.optString("deviceID");
			power = jsonObject.optInt("power");
			streng = jsonObject.optInt("streng");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setDeviceID(String deviceID) {
		addParamas("deviceID", deviceID);
	}

	@Override
	public int getRequestType() {
		return 1;
	}

	@Override
	protected boolean isShowError() {
		return false;
	}
}
