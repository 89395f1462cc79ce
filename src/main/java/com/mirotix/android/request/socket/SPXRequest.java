/*
 * Socket request "SPX" that sends a weather string and an int temperature, uses request type 2 and
 * does nothing with any reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

/**
 * 发送当前天气温度
 */
public class SPXRequest extends Request {
	public SPXRequest(String weather,int temp) {
		addParamas("temperature", temp);
		addParamas("weather", weather);
	}

	@Override
	public int getRequestType() {
		return 2;
	}

	@Override
	public String getRequestCmd() {
		return "SPX";
	}


	@Override
	public void fire(String data) {

	}
}
