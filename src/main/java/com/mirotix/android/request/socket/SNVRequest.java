/*
 * Socket request "SNV" (reply "ANV") sent with a device ID, with the loading dialog switched off
 * in the constructor. The whole reply body is mapped onto a DevVersionInfo through
 * GsonParser.getBean.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.DevVersionInfo;
import com.mirotix.android.util.GsonParser;

/**
 * 获取设备版本号
 */
public class SNVRequest extends Request {
	public DevVersionInfo devVersionInfo;

	public SNVRequest(String deviceID) {
		addParamas("deviceID", deviceID);
        setShowLoadingDialog(false);
	}

	@Override
	public String getRequestCmd() {
		return "SNV";
	}

	@Override
	public String getRespCmd() {
		return "ANV";
	}

	@Override
	public void fire(String data) {
		try {
            // Any exception from the mapping is printed and swallowed, so devVersionInfo keeps its
            // earlier value, which is null before any successful reply.
            devVersionInfo = GsonParser.getInstance().getBean(data, DevVersionInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public int getRequestType() {
        return 1;
    }
}
