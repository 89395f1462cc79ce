/*
 * Parses SUP push messages, storing the deviceID string and the numeric JSON key temp in step for
 * callers to read.
 */
package com.mirotix.android.request.socket.receiver;

import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class SUPReceiver extends PushMessageReceiver {
    public long step;
    public String deviceID;

    @Override
    public void onReceive(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // optLong returns 0 when temp is missing or non-numeric, so an absent value reads as
            // zero.
            step = json.optLong("temp");
            deviceID = json.optString("deviceID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRespCmd() {
        return "SUP";
    }
}
