/*
 * Sends a device's list of family numbers under SFN, shows a loading dialog and keeps the deviceID
 * from the AFN reply.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.FamilyNumberInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SFNRequest extends Request {

    public String deviceID;

    public void setRequestParam(String deviceID, List<FamilyNumberInfo> phones) {
        addParamas("deviceID", deviceID);
        addParamas("phones", phones);
    }

    @Override
    public boolean needToSynData() {
        // This is the only request here that overrides needToSynData, and it returns true.
        return true;
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SFN";
    }

    @Override
    public String getRespCmd() {
        return "AFN";
    }

    @Override
    public void fire(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Empty string when deviceID is absent.
            deviceID = jsonObject.optString("deviceID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
