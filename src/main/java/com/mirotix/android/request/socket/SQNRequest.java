/*
 * Socket request "SQN" (reply "AQN") given its device ID through setRequestParam. The reply yields
 * the "switch" flag and a "phones" array decoded into FamilyNumberInfo objects. It uses request
 * type 1 and shows the loading dialog.
 */
package com.mirotix.android.request.socket;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.connection.socket.util.StringUtil;
import com.mirotix.android.model.FamilyNumberInfo;
import com.mirotix.android.util.GsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 电话簿数据请求
 */
public class SQNRequest extends Request {
	public String deviceID;
	public List<FamilyNumberInfo> phoneList;
	public int enable;

	@Override
	public String getRequestCmd() {
		return "SQN";
	}

	@Override
	public void fire(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			deviceID = jsonObject.optString("deviceID");
			// enable is 0 when "switch" is missing or not numeric.
			enable = jsonObject.optInt("switch");
			// The array arrives as JSON text and is decoded with a TypeToken so that Gson knows
			// the element type.
			String phonesData = jsonObject.optString("phones");
			if (!StringUtil.isNull(phonesData)) {
				TypeToken<List<FamilyNumberInfo>> listType = new TypeToken<List<FamilyNumberInfo>>() {
				};
				phoneList = GsonParser.getInstance().fromJson(phonesData, listType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getRespCmd() {
		return "AQN";
	}

	public void setRequestParam(String deviceID) {
		addParamas("deviceID", deviceID);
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
