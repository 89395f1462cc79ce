/*
 * Socket request "STS" (reply "ATS"). setRequestParam sends "sitEn", "sitH", "times" and "week",
 * the same keys that SSDRequest reads from its reply. The reply only refreshes deviceID, the
 * loading dialog is requested and needToSynData returns true.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class STSRequest extends Request {
	public String deviceID;

	@Override
	public String getRequestCmd() {
		return "STS";
	}

	@Override
	public String getRespCmd() {
		return "ATS";
	}

	public void setRequestParam(String deviceID, int checkEnable, int checkInterval, List<Map<String, String>> times, int week) {
		addParamas("deviceID", deviceID);
		addParamas("sitEn", checkEnable);
		addParamas("sitH", checkInterval);
		// times goes out as a list of maps, and SSDRequest keeps only the first map of the
		// matching list it reads back.
		addParamas("times", times);
		addParamas("week", week);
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
