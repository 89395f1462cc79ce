/*
 * Socket request that sends a device ID under command "SIP" and expects "AIP"; the reply body is
 * ignored, the loading dialog is requested and the request type is 1.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

public class SIPRequest extends Request {
	public String deviceID;

	public SIPRequest(String deviceID) {
		addParamas("deviceID", deviceID);
	}

	@Override
	public String getRequestCmd() {
		return "SIP";
	}

	@Override
	public String getRespCmd() {
		return "AIP";
	}

	@Override
	public void fire(String data) {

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
