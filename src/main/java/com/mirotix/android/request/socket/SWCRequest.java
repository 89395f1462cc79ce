/*
 * Builds an SWC request of type 2 whose single parameter, sim_data, is set through setRequestParam
 * as any object. fire ignores the reply, and no response command is overridden.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;

public class SWCRequest extends Request {

  public void setRequestParam(Object sim_data) {
    addParamas("sim_data", sim_data);
  }

  @Override
  protected boolean isShowLoadingDialog() {
    return true;
  }

  @Override
  public String getRequestCmd() {
    return "SWC";
  }

  @Override
  public void fire(String respMsg) {
  }

  @Override
  public int getRequestType() {
    return 2;
  }

}
