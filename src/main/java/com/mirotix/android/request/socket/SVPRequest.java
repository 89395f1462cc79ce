/*
 * Sends an SVP command with a device ID and two float values under longi and lati, and names AVP
 * as its response command. fire is empty, so nothing from the reply is kept.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

public class SVPRequest extends Request {

  public SVPRequest(String device_id, float longi, float lati) {
    addParamas("deviceID", device_id);
    addParamas("longi", longi);
    addParamas("lati", lati);
  }

  @Override
  public String getRequestCmd() {
    return "SVP";
  }

  @Override
  public String getRespCmd() {
    return "AVP";
  }

  @Override
  public void fire(String respMsg) {

  }

}
