/*
 * Parses SUT push messages, copying the deviceID and data strings from the JSON body into public
 * fields.
 */
package com.mirotix.android.request.socket.receiver;

import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class SUTMsgReceiver extends PushMessageReceiver {
    public String deviceID;
    public String data;

    @Override
    public void onReceive(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            deviceID = json.optString("deviceID");
            data = json.optString("data");
        } catch (JSONException e) {
            // A parse failure is only logged, so both fields keep values from the last readable
            // message.
            e.printStackTrace();
        }
    }

    @Override
    public String getRespCmd() {
        return "SUT";
    }
}
