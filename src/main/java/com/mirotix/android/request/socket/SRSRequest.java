/*
 * Socket request "SRS" (reply "ARS") sent with only a device ID. The reply only refreshes
 * deviceID, which becomes an empty string if the key is absent. It uses request type 1 and shows
 * the loading dialog.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SRSRequest extends Request {
	public String deviceID;

	public SRSRequest(String deviceID) {
		addParamas("deviceID", deviceID);
	}

	@Override
	public String getRequestCmd() {
		return "SRS";
	}

	@Override
	public String getRespCmd() {
		return "ARS";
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

	@Override
	public int getRequestType() {
		return 1;
	}
}
