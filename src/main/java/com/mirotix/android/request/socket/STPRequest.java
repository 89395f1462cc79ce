/*
 * Socket request "STP" (reply "ATP") that reads the step count, target and time for a device.
 * setRequestParam has two overloads, and one of them adds a date under "time". isShowError returns
 * false.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计步数据请求命令
 */
public class STPRequest extends Request {
	public long step;
	public long target;
	public String deviceID;
    public String stepTime;
    /**
     * The request never sends this value and fire never reads it; it is only stored and returned
     * through the interval getter and setter.
     */
    private long requestIntercal;

	@Override
	public String getRequestCmd() {
		return "STP";
	}

	@Override
	public String getRespCmd() {
		return "ATP";
	}

	public void setRequestParam(String deviceID, String date) {
		addParamas("deviceID", deviceID);
		addParamas("time", date);
	}

    public void setRequestParam(String deviceID) {
        addParamas("deviceID", deviceID);
	}

	@Override
	public void fire(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			deviceID = jsonObject.optString("deviceID");
			// optLong gives 0 for a missing or non-numeric value, so a step count of 0 can also
			// mean the key was absent.
			step = jsonObject.optLong("step");
			target = jsonObject.optLong("target");
            stepTime = jsonObject.optString("time");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getRequestType() {
		return 1;
	}

	@Override
	protected boolean isShowError() {
		return false;
	}

    public long getRequestInterval() {
        return requestIntercal;
    }

    public void setRequestInterval(long requestIntercal) {
        this.requestIntercal = requestIntercal;
    }
}
