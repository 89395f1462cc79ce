/*
 * Socket request "STF" whose setRequestParams sends a device ID, a number string and a content
 * string. It uses request type 1, shows the loading dialog, and the reply only refreshes deviceID.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class STFRequest extends Request {
	public String deviceID;

	public void setRequestParams(String deviceID, String number, String content) {
		addParamas("deviceID", deviceID);
		addParamas("number", number);
		addParamas("content", content);
	}

	@Override
	public String getRequestCmd() {
		return "STF";
	}

	@Override
	protected boolean isShowLoadingDialog() {
		return true;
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
	public int getRequestType() {
		return 1;
	}
}
