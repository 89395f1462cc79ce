/*
 * Builds an SWM request whose deviceID and mode parameters are set through setRequestParam. It
 * returns true for needToSynData and isShowLoadingDialog, and fire stores the deviceID parsed from
 * the JSON reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SWMRequest extends Request {
  public String deviceID;

  @Override
  public boolean needToSynData() {
    return true;
  }

  /**
   * mode is typed Object, so any value that addParamas accepts can be sent.
   */
  public void setRequestParam(String deviceId, Object mode) {
    addParamas("deviceID", deviceId);
    addParamas("mode", mode);
  }

  @Override
  protected boolean isShowLoadingDialog() {
    return true;
  }

  @Override
  public String getRequestCmd() {
    return "SWM";
  }

  @Override
  public String getRespCmd() {
    return "AWM";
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
