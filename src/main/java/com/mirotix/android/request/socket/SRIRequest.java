/*
 * Socket request "SRI" (reply "ARI"). setRequestParam sends the device ID and an int under "ri"
 * and also keeps that int in the public type field, which fire never overwrites. The loading
 * dialog is requested and needToSynData returns true.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SRIRequest extends Request {
	public String deviceID;
	public int type;

	public void setRequestParam(String deviceID, int ri) {
		type = ri;
		addParamas("deviceID", deviceID);
		addParamas("ri", ri);
	}

	@Override
	public String getRequestCmd() {
		return "SRI";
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
	public String getRespCmd() {
		return "ARI";
	}

	@Override
	protected boolean isShowLoadingDialog() {
		return true;
	}

    @Override
    public boolean needToSynData() {
        return true;
    }
}
