/*
 * Socket request "SSC" whose setRequestParam sends the device ID and four ints, height, weight,
 * age and gender, each under its own key. The reply only refreshes deviceID, and the loading
 * dialog is requested.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SSCRequest extends Request {
	public String deviceID;

	@Override
	public String getRequestCmd() {
		return "SSC";
	}

	public void setRequestParam(String deviceID, int height, int weight, int age, int gender) {
		addParamas("deviceID", deviceID);
		addParamas("height", height);
		addParamas("weight", weight);
		addParamas("age", age);
		addParamas("gender", gender);
	}

	@Override
	public void fire(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			deviceID = jsonObject.optString("deviceID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean isShowLoadingDialog() {
		return true;
	}
}
