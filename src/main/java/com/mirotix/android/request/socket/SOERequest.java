/*
 * Socket request "SOE" whose setRequestParams sends the device ID and an int under "switch". The
 * reply only refreshes deviceID, and the loading dialog is requested.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SOERequest extends Request {
	public String deviceID;

	@Override
	public String getRequestCmd() {
		return "SOE";
	}

	public void setRequestParams(String deviceID, int open) {
		addParamas("deviceID", deviceID);
		addParamas("switch", open);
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
