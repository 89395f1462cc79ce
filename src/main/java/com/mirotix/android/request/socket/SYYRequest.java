/*
 * Queries a device with SYY. fire copies the reply's deviceID, switch and interval into fields,
 * then parses the hearts string into a list of string maps and keeps only its first entry as
 * times. The request type is 1 and isShowLoadingDialog returns true.
 */
package com.mirotix.android.request.socket;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.util.AppLog;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.GsonParser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查询天气时间
 */
public class SYYRequest extends Request {

	public String deviceID;
	// switch: 开关
	// interval: 间隔
	public Map<String, String> times;
	public int enable,interval;
	
	public SYYRequest(String device_id) {
		addParamas("deviceID", device_id);
	}

	@Override
	protected boolean isShowLoadingDialog() {
		return true;
	}

	@Override
	public String getRequestCmd() {
		return "SYY";
	}

	@Override
	public String getRespCmd() {
		return "AYY";
	}

	@Override
	public void fire(String respMsg) {
	  // The raw reply is logged before parsing, so malformed messages still reach the log.
	  AppLog.d("socket"+respMsg);
		try {
			JSONObject json = new JSONObject(respMsg);
			deviceID = json.optString("deviceID");
			enable = json.optInt("switch");
			interval = json.optInt("interval");
			
			String hs = json.optString("hearts");
            TypeToken<List<Map<String, String>>> typeTook = new TypeToken<List<Map<String, String>>>() {
            };
            List<Map<String, String>> ls = GsonParser.getInstance().fromJson(hs, typeTook);
            // Only the first map is kept and any later entries are dropped. times keeps its
            // previous value when DataUtil.listIsNull(ls) is true.
            if (!DataUtil.listIsNull(ls)) {
                times = ls.get(0);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getRequestType() {
		return 1;
	}
}
