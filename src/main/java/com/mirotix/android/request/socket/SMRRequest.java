/*
 * Socket request "SMR" (reply "AMR") built in two steps: create it, then call setRequestParam with
 * the device ID, the switch flag, the quiet-time list and the week repeat value. The reply only
 * refreshes deviceID, the loading dialog is requested and needToSynData returns true.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.QuiteTimeInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置勿扰模式
 */
public class SMRRequest extends Request {
	public String deviceID;
	@Override
	public String getRequestCmd() {
		return "SMR";
	}

	public void setRequestParam(String deviceID, int open, List<QuiteTimeInfo> times, int weekRepeat) {
		addParamas("deviceID", deviceID);
		addParamas("switch", open);
		addParamas("times", times);
		addParamas("week", weekRepeat);
	}

	@Override
	public String getRespCmd() {
		return "AMR";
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
    public boolean needToSynData() {
        return true;
    }
}
