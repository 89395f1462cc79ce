/*
 * Hands a device's admin role to another user by posting deviceID and newAdminID to
 * change/tracker/root.
 */
package com.mirotix.android.request.http;

/**
 * 转让设备给其他用户
 */
public class ChangeAdminRequest extends BaseRequest {

    public ChangeAdminRequest(String deviceID, String newAdminID) {
        addParams("deviceID", deviceID);
        addParams("newAdminID", newAdminID);
    }

    /**
     * Lets the IDs be supplied later through setRequestParams, which adds the same two parameters.
     */
    public ChangeAdminRequest() {}

    public void setRequestParams(String deviceID, String newAdminID) {
        addParams("deviceID", deviceID);
        addParams("newAdminID", newAdminID);
    }

    @Override
    protected String interfaceUrl() {
        return "change/tracker/root";
    }
}
