/*
 * Socket request "SLM" (reply "ALM") that sends a device ID together with an alarm list and, on
 * reply, keeps only the echoed device ID.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SLMRequest extends Request {
	public String deviceID;

	public SLMRequest(String deviceID, List<Object> alarms) {
		addParamas("deviceID", deviceID);
		addParamas("alarms", alarms);
	}

	@Override
	public String getRequestCmd() {
		return "SLM";
	}

	@Override
	public String getRespCmd() {
		return "ALM";
	}

	@Override
	public void fire(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			// optString gives an empty string, not null, when "deviceID" is absent.
			deviceID = jsonObject.optString("deviceID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
