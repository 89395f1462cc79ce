/*
 * Socket request "SOM" (reply "AOM") sent with a device ID. The reply holds a nested "mode" object
 * whose keys fill six flat fields. It uses request type 1 and shows the loading dialog.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SOMRequest extends Request {
	public int mode;
	public int enable;
	public int interval;
	public String startTime;
	public String endTime;
	public int week;

	public String deviceID;

	public SOMRequest(String deviceID) {
		addParamas("deviceID", deviceID);
	}

	@Override
	public String getRequestCmd() {
		return "SOM";
	}

	@Override
	public String getRespCmd() {
		return "AOM";
	}

	@Override
	public void fire(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			deviceID = jsonObject.optString("deviceID");
			// The nested object is read as JSON text and parsed a second time below.
			String modeData = jsonObject.optString("mode");
			// When StringUtil.isNull returns true, all six mode fields keep their earlier values.
			if (!StringUtil.isNull(modeData)) {
				// A JSONException from this second parse is caught below, after deviceID has
				// already been updated.
				JSONObject modeObj = new JSONObject(modeData);
				// Short keys map to fields: "mod" goes to mode, "int" to interval, and "start" and
				// "end" to the two time strings. Absent ints become 0 and absent strings become
				// empty.
				mode = modeObj.optInt("mod");
				enable = modeObj.optInt("enable");
				interval = modeObj.optInt("int");
				startTime = modeObj.optString("start");
				endTime = modeObj.optString("end");
				week = modeObj.optInt("week");
			}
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
