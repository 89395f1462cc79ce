/*
 * Builds an SYT request that carries only a device ID, and stores the deviceID parsed from the
 * JSON reply. requestInterval is a plain property that this class never adds to the request
 * parameters, so it stays local to the object.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线定位
 */
public class SYTRequest extends Request {
  public String deviceID;
  private long requestInterval;

  public long getRequestInterval() {
    return requestInterval;
  }

  public void setRequestInterval(long requestInterval) {
    this.requestInterval = requestInterval;
  }

  public SYTRequest(String deviceID) {
    addParamas("deviceID", deviceID);
  }

  @Override
  protected boolean isShowLoadingDialog() {
    return false;
  }

  @Override
  public String getRequestCmd() {
    return "SYT";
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

}
