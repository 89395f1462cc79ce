/*
 * Builds an SWL request that sends a device ID and a switch value, and keeps that value in enable.
 * fire stores the deviceID from the JSON reply. needToSynData and isShowLoadingDialog return true.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SWLRequest extends Request {

  public String deviceID;
  public int enable;

  @Override
  public boolean needToSynData() {
    return true;
  }

  public void setRequestParam(String deviceId, int switchs) {
    addParamas("deviceID", deviceId);
    addParamas("switch", switchs);
    // enable holds the value that was sent, because fire never reads a switch value back from the
    // reply.
    enable = switchs;
  }

  @Override
  protected boolean isShowLoadingDialog() {
    return true;
  }

  @Override
  public String getRequestCmd() {
    return "SWL";
  }

  @Override
  public String getRespCmd() {
    return "AWL";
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
