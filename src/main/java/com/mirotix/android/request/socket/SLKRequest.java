/*
 * Socket request for command "SLK" with reply "ALK" that sends no parameters, reads the heartbeat
 * interval from the reply and returns false from needToLogin.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置心跳包时间间隔
 */
public class SLKRequest extends Request {
	public int heartbeatInterval;

	@Override
	public String getRequestCmd() {
		return "SLK";
	}

	@Override
	public void fire(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			// optInt yields 0 when "beatTime" is missing or not numeric; malformed JSON leaves the
			// earlier value in place.
			heartbeatInterval = jsonObject.optInt("beatTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean needToLogin() {
		return false;
	}

	@Override
	public String getRespCmd() {
		return "ALK";
	}
}
