/*
 * Parses SVP push messages and takes a device ID with longitude and latitude only when the reply's
 * status is 0.
 */
package com.mirotix.android.request.socket.receiver;

import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class SVPMsgReceiver extends PushMessageReceiver {
    public String deviceID;
    public double longi;
    public double lati;

    @Override
    public void onReceive(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            // status is compared as text; optString turns a numeric 0 into "0", so a number or a
            // string both match.
            String status = json.optString("status");
            // 只关心成功的
            if ("0".equals(status)) {
                deviceID = json.optString("deviceID");
                // optDouble yields NaN for a missing key, so a matching reply without coordinates
                // stores NaN, not zero.
                longi = json.optDouble("longi");
                lati = json.optDouble("lati");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRespCmd() {
        return "SVP";
    }
}
