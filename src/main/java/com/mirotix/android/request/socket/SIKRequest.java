/*
 * Fetches a device's quiet-time settings under SIK. From the AIK reply it reads back the deviceID,
 * an on/off switch, a week value and a list of QuiteTimeInfo periods.
 */
package com.mirotix.android.request.socket;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.QuiteTimeInfo;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.StringUtil;

import java.util.List;

import org.json.JSONObject;

public class SIKRequest extends Request {


    public String deviceID;
    /**
     * Read from the reply key switch; 0 when absent.
     */
    public int enable;
    /**
     * Kept as the raw integer from the reply; 0 when absent.
     */
    public int week;
    public List<QuiteTimeInfo> times;

    public SIKRequest(String deviceID) {
        addParamas("deviceID", deviceID);

    }


    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    public String getRequestCmd() {
        return "SIK";
    }

    @Override
    public String getRespCmd() {
        return "AIK";
    }

    @Override
    public void fire(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            deviceID = jsonObject.optString("deviceID");
            enable = jsonObject.optInt("switch");
            week = jsonObject.optInt("week");
            String timesData = jsonObject.optString("times");
            // An empty or absent times member leaves times null rather than an empty list.
            if (!StringUtil.isNull(timesData)) {
                TypeToken<List<QuiteTimeInfo>> tt = new TypeToken<List<QuiteTimeInfo>>() {
                };
                times = GsonParser.getInstance().fromJson(timesData, tt);
            }
        } catch (Exception e) {
            // Gson and JSON failures are both only logged; fields read before the failure keep
            // their new values.
            e.printStackTrace();

        }
    }


}
