/*
 * Builds an SWF request for one device. fire parses the JSON reply and stores deviceID. When the
 * wifi field passes DataUtil.stringIsNull, it turns that string into wifiList through GsonParser.
 */
package com.mirotix.android.request.socket;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.connection.socket.util.DataUtil;
import com.mirotix.android.util.GsonParser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查询Wifi
 */
public class SWFRequest extends Request {

	public String deviceID;
	public List<Map<String, String>> wifiList;

	public SWFRequest(String device_id) {
		addParamas("deviceID", device_id);
	}

	@Override
	public String getRequestCmd() {
		return "SWF";
	}

	@Override
	public String getRespCmd() {
		return "AWF";
	}

	@Override
	public void fire(String respMsg) {
		try {
			JSONObject json = new JSONObject(respMsg);
			deviceID = json.optString("deviceID");
			String wifi = json.optString("wifi");
			if (!DataUtil.stringIsNull(wifi)) {
				// The anonymous TypeToken subclass keeps the full List<Map<String, String>> type
				// at runtime, which a plain class literal would lose to erasure.
				TypeToken<List<Map<String, String>>> typeTook = new TypeToken<List<Map<String, String>>>() {
				};
				wifiList = GsonParser.getInstance().fromJson(wifi, typeTook);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
