/*
 * Sends an SWT request for one device. When the reply holds a lives object, fire reads its
 * temperature and weather and starts a new SPXRequest with them, which chains one request into the
 * next.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.util.DataUtil;

import org.json.JSONObject;

/**
 * 查询天气
 */
public class SWTRequest extends Request {

	public SWTRequest(String deviceID) {
		addParamas("deviceID", deviceID);
	}

	@Override
	protected boolean isShowLoadingDialog() {
		return false;
	}

	@Override
	public String getRequestCmd() {
		return "SWT";
	}

	@Override
	public void fire(String respMsg) {
		try {
			JSONObject json = new JSONObject(respMsg);
			String lives = json.optString("lives");
			if (!DataUtil.stringIsNull(lives)) {
				JSONObject livesJson = new JSONObject(lives);
				// optInt gives 0 when temperature is missing or not numeric, and that 0 is still
				// passed on to SPXRequest.
				int temperature = livesJson.optInt("temperature");
				String weather = livesJson.optString("weather");
				new SPXRequest(weather, temperature).start();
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
