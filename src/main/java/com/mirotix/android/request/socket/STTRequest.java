/*
 * Builds an STT socket request whose parameters are set through setRequestParam, and names ATT as
 * its response command. fire parses respMsg as JSON and keeps the returned deviceID. needToSynData
 * and isShowLoadingDialog both return true.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置天气时间
 */
public class STTRequest extends Request {

  public String deviceID;

  @Override
  public boolean needToSynData() {
    return true;
  }

  /**
   * Adds four parameters under the keys deviceID, switch, interval and hearts. The hearts list of
   * string maps goes to addParamas as-is. Call this before the request is sent, because the class
   * has no constructor that adds parameters.
   */
  public void setRequestParam(String deviceId, int switchs, int interval,
      List<Map<String, String>> hearts) {
    addParamas("deviceID", deviceId);
    addParamas("switch", switchs);
    addParamas("interval", interval);
    addParamas("hearts", hearts);
  }

  @Override
  protected boolean isShowLoadingDialog() {
    return true;
  }

  @Override
  public String getRequestCmd() {
    return "STT";
  }

  @Override
  public String getRespCmd() {
    return "ATT";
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
