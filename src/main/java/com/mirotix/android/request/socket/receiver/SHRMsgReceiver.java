/*
 * Parses SHR push messages as JSON and stores the device ID and data string in public fields,
 * which callers read after onReceive returns.
 */
package com.mirotix.android.request.socket.receiver;

import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class SHRMsgReceiver extends PushMessageReceiver {

    public String deviceID;
    public String data;
    public int rate;
    public int interval;
    public long starttime;
    public int datalen;

    @Override
    public void onReceive(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            // optString returns an empty string for an absent key, so a message without deviceID
            // overwrites the earlier value.
            deviceID = json.optString("deviceID");
            data = json.optString("data");

        } catch (JSONException e) {
            // Malformed JSON is only logged, and every field keeps its previous value.
            e.printStackTrace();
        }
    }

    @Override
    public String getRespCmd() {
        return "SHR";
    }
}
