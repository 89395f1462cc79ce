/*
 * Socket request "SSM" whose setRequestParam sends a device ID and an int under "mode". It uses
 * request type 1, shows the loading dialog and, on reply, only refreshes deviceID.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SSMRequest extends Request {
	public String deviceID;

	@Override
	public String getRequestCmd() {
		return "SSM";
	}

	public void setRequestParam(String deviceID, int mode) {
		addParamas("deviceID", deviceID);
		addParamas("mode", mode);
	}

	@Override
	public int getRequestType() {
		return 1;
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
