/*
 * Sends an IMEI under SID and keeps the iccid, smsp and imsi strings from the reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SIDRequest extends Request {
	public String iccid;
	public String smsp;
	public String imsi;

	/**
	 * The IMEI is the only parameter; no deviceID is sent.
	 */
	public void setRequestParam(String imei) {
		addParamas("imei", imei);
	}


	@Override
	protected boolean isShowLoadingDialog() {
		return true;
	}

	@Override
	public String getRequestCmd() {
		return "SID";
	}


	@Override
	public void fire(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			iccid = jsonObject.optString("iccid");
			smsp = jsonObject.optString("smsp");
			// Each missing key yields an empty string; malformed JSON leaves all three fields
			// unchanged.
			imsi = jsonObject.optString("imsi");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getRequestType() {
		return 2;
	}
}
