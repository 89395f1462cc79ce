/*
 * Requests a device's ECG records for one date and turns the reply's ecg value into a list of
 * ECGDataInfo.
 */
package com.mirotix.android.request.http;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.model.ECGDataInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户的测量ECG记录
 */
public class ECGDataListRequest extends BaseRequest {

    public List<ECGDataInfo> ecgDataInfoList;

    public void setRequestParams(String devideId, String date) {
        addParams("deviceID", devideId);
        addParams("date", date);
    }
    @Override
    protected String interfaceUrl() {
        return "ecg/infoList";
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected void fire(String data) throws AppException {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString turns a JSON array stored under ecg into its text form, which Gson then
            // parses again; an absent key gives an empty string.
            String ecgdata = jsonObject.optString("ecg");
            // When StringUtil.isNull rejects the value, or the body is malformed, ecgDataInfoList
            // stays as it was, which is null for a new request.
            if(!StringUtil.isNull(ecgdata)) {
                TypeToken<List<ECGDataInfo>> token = new TypeToken<List<ECGDataInfo>>() {
                };
                ecgDataInfoList = GsonParser.getInstance().fromJson(ecgdata, token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
