/*
 * Builds a request with the command STF from a device ID, a number and a content string. It
 * declares ATF as its response command and stores the deviceID parsed from the JSON reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置号码
 */
public class SUTRequest extends Request {

	public String deviceID;

	public SUTRequest(String device_id, String number, String content) {
		addParamas("deviceID", device_id);
		addParamas("number", number);
		addParamas("content", content);
	}

	@Override
	public String getRequestCmd() {
		return "STF";
	}

	@Override
	public String getRespCmd() {
		return "ATF";
	}

	@Override
	public void fire(String respMsg) {
		try {
			JSONObject json = new JSONObject(respMsg);
			deviceID = json.optString("deviceID");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
