/*
 * Parses SUZ push messages into a device ID and two integer counts, total and recv, held in public
 * fields.
 */
package com.mirotix.android.request.socket.receiver;

import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class SUZMsgReceiver extends PushMessageReceiver {

    public String deviceID;
    public int total;
    public int recv;

    @Override
    public void onReceive(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            deviceID = json.optString("deviceID");
            // optInt returns 0 for a missing or non-numeric key, so an absent total or recv reads
            // as zero instead of failing.
            total = json.optInt("total");
            recv = json.optInt("recv");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRespCmd() {
        return "SUZ";
    }
}
