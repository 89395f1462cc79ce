/*
 * Socket request "STD" sent with a device ID. isShowError returns false, and the reply only
 * refreshes deviceID, which is an empty string if the key is missing.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class STDRequest extends Request {
	public String deviceID;

	@Override
	protected boolean isShowError() {
		return false;
	}

	public STDRequest(String deviceID) {
		addParamas("deviceID", deviceID);
	}

	@Override
	public String getRequestCmd() {
		return "STD";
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
}
