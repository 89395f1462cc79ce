/*
 * Builds an STY socket request for one device, with fixed checktime and inteval values of 60, and
 * names ATY as its response command. fire reads deviceID back from the JSON reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class STYRequest extends Request {
  public String deviceID;

  public STYRequest(String device_id) {
    addParamas("deviceID", device_id);
    addParamas("checktime", 60);
    addParamas("inteval", 60);
  }

  @Override
  protected boolean isShowError() {
    return false;
  }

  @Override
  public String getRequestCmd() {
    return "STY";
  }

  @Override
  public String getRespCmd() {
    return "ATY";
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
