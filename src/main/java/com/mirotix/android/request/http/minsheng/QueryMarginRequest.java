/*
 * Builds a margin query for one phone number and keeps only the first entry of the
 * remainResourceDtoList array from the reply.
 */
package com.mirotix.android.request.http.minsheng;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.model.MSDataInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryMarginRequest extends MinShengRequest {

    /**
     * Stays null until a reply with at least one list entry has been parsed.
     */
    public MSDataInfo msDataInfo;

    public QueryMarginRequest(String phoneNO) {
        addParams("interFace", "cr-Query-Num-Margin");
        addParams("key", "YOUR_API_KEY");
        addParams("tel", phoneNO);
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected void fire(String data) throws AppException {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString yields the array's JSON text, or an empty string when the key is absent.
            String dataString = jsonObject.optString("remainResourceDtoList");
            if (!StringUtil.isNull(dataString)) {
                TypeToken<List<MSDataInfo>> tt = new TypeToken<List<MSDataInfo>>() {
                };
                List<MSDataInfo> dataList = GsonParser.getInstance().fromJson(dataString, tt);
                // When there are several entries, every entry after index 0 is discarded.
                if (!DataUtil.listIsNull(dataList)) {
                    msDataInfo = dataList.get(0);
                }
            }
        } catch (JSONException e) {
            // Malformed reply JSON is only logged, so msDataInfo keeps whatever value it had
            // before.
            e.printStackTrace();
        }

    }

}
