/*
 * Builds an SZS request from a device ID and a long target, stores target in a field as well as
 * sending it, and names AZS as its response command. fire stores the deviceID from the JSON reply,
 * and the request type is 1.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送信息进度
 */
public class SZSRequest extends Request {

	public String deviceID;
	public long target;

	/**
	 * Call this before the request is sent, because without it the request carries no parameters
	 * at all.
	 */
	public void setRequestParam(String device_id, long target) {
		this.target = target;
		addParamas("deviceID", device_id);
		addParamas("target", target);
	}

	@Override
	protected boolean isShowLoadingDialog() {
		return true;
	}

	@Override
	public String getRequestCmd() {
		return "SZS";
	}

	@Override
	public String getRespCmd() {
		return "AZS";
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

	@Override
	public int getRequestType() {
		return 1;
	}

}
