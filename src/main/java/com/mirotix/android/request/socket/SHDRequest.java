/*
 * Fetches a device's heart rate history either from a start time or at a given interval; each
 * constructor adds deviceID plus one of those two keys. fire decodes the reply's beatData array
 * into HeartRateInfo objects. Neither a loading dialog nor an error is shown, so to the user a
 * failure appears only as a null list.
 */
package com.mirotix.android.request.socket;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.connection.socket.util.StringUtil;
import com.mirotix.android.model.HeartRateInfo;
import com.mirotix.android.util.GsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取心率数据
 */
public class SHDRequest extends Request {

    public String deviceID;
    /**
     * Null until a reply with non-empty beatData parses; stays null when that array is absent.
     */
    public List<HeartRateInfo> beatDataList;


    public SHDRequest(String deviceID, String time) {
        addParamas("deviceID", deviceID);
        addParamas("time", time);
    }

    public SHDRequest(String deviceID, int interval) {
        addParamas("deviceID", deviceID);
        addParamas("interval", interval);
    }


    @Override
    protected boolean isShowLoadingDialog() {
        return false;
    }

    @Override
    public String getRequestCmd() {
        return "SHD";
    }

    @Override
    public String getRespCmd() {
        return "AHD";
    }

    @Override
    public void fire(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            deviceID = jsonObject.optString("deviceID");
            String beatData = jsonObject.optString("beatData");
            // This StringUtil comes from the socket util package, not the one the http requests
            // use.
            if (!StringUtil.isNull(beatData)) {
                TypeToken<List<HeartRateInfo>> tt = new TypeToken<List<HeartRateInfo>>() {
                };
                beatDataList = GsonParser.getInstance().fromJson(beatData, tt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    protected boolean isShowError() {
        return false;
    }
}
