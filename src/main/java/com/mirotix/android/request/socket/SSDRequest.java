/*
 * Socket request "SSD" (reply "ASD") sent with a device ID. The reply's short keys fill flat int
 * fields, and its "times" array supplies one string map. It uses request type 1 and shows the
 * loading dialog.
 */
package com.mirotix.android.request.socket;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.GsonParser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SSDRequest extends Request {
	public String deviceID;
	public int checkInterval;
	public int warmType;
	public int sitCheckEnable;
	public int cycle;
	public Map<String, String> times;

	@Override
	public String getRequestCmd() {
		return "SSD";
	}

	@Override
	public String getRespCmd() {
		return "ASD";
	}

	public SSDRequest(String deviceID) {
		addParamas("deviceID", deviceID);
	}

	@Override
	public void fire(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			deviceID = jsonObject.optString("deviceID");
			// Keys map to fields as follows: "sitH" goes to checkInterval, "code" to warmType,
			// "sitEn" to sitCheckEnable and "week" to cycle. Each is 0 when absent.
			checkInterval = jsonObject.optInt("sitH");
			warmType = jsonObject.optInt("code");
			sitCheckEnable = jsonObject.optInt("sitEn");
			cycle = jsonObject.optInt("week");
			String timesData = jsonObject.optString("times");
			TypeToken<List<Map<String, String>>> listType = new TypeToken<List<Map<String, String>>>() {
			};
			// The list is decoded from the "times" JSON text with no check beforehand; any
			// exception from decoding lands in the catch below, after the int fields are set.
			List<Map<String, String>> timesList = GsonParser.getInstance().fromJson(timesData, listType);
			if (!DataUtil.listIsNull(timesList)) {
				// Only the first map is kept and later entries are dropped. When
				// DataUtil.listIsNull returns true, times keeps its earlier value.
				times = timesList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getRequestType() {
		return 1;
	}

	@Override
	protected boolean isShowLoadingDialog() {
		return true;
	}
}
