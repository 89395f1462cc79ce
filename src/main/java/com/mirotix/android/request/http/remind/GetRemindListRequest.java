/*
 * Loads the reminders of one device. The device id is appended to the query string, and fire takes
 * the reply's "reminds" field and turns it into a list of RemindInfo through GsonParser. The
 * parsed list is exposed in the public remindInfos field.
 */
package com.mirotix.android.request.http.remind;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.application.Config;
import com.mirotix.android.connection.socket.util.StringUtil;
import com.mirotix.android.model.RemindInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRemindListRequest extends BaseRequest {
    public final static String URL = Config.dataBaseUrl + "remind/list?deviceId=";

    /**
     * Stays null if no reply has set it, the "reminds" value is rejected by StringUtil.isNull, or
     * the reply is not valid JSON.
     */
    public List<RemindInfo> remindInfos;

    public GetRemindListRequest(String deviceId) {
        super(0, URL + deviceId, null);
    }

    @Override
    protected void fire(String result) throws AppException {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString does not throw when the key is absent, so a reply without "reminds" goes
            // on to the null check instead of into the catch.
            String data = jsonObject.optString("reminds");
            if (!StringUtil.isNull(data)) {
                // The anonymous subclass keeps the generic type List<RemindInfo> at runtime, so
                // the parser knows the element type and not just List.
                TypeToken<List<RemindInfo>> type = new TypeToken<List<RemindInfo>>() {
                };
                remindInfos = GsonParser.getInstance().fromJson(data, type);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and remindInfos keeps whatever value it had before.
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return false;
    }
}
