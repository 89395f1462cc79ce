/*
 * Builds an SWD request for one device, with request type 0. setDeviceTime adds the watch time and
 * the new time as strings, and fire stores the deviceID from the JSON reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步时间请求
 */
public class SWDRequest extends Request {
  public String deviceID;

  public SWDRequest(String device_id) {
    addParamas("deviceID", device_id);
  }

  /**
   * Call this after construction and before the request is sent, so that both time keys join
   * deviceID in the parameters.
   */
  public void setDeviceTime(String watchTime, String newTime) {
    addParamas("watchTime", watchTime);// 手表当前时间1970挫
    addParamas("newTime", newTime);// 手机当前时间1970挫
  }

  @Override
  public String getRequestCmd() {
    return "SWD";
  }

  @Override
  public void fire(String respMsg) {
    try {
      JSONObject json = new JSONObject(respMsg);
      deviceID = json.optString("deviceID");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getRequestType() {
    return 0;
  }
}
