/*
 * Queries one page of phone numbers for a SIM identifier. The constructor sets fixed paging and
 * service parameters, and fire reads the list and page count from the nested data.list object once
 * BaseRequest has accepted the response. The results stay in the public fields for the listener to
 * read after onOK.
 */
package com.mirotix.android.request.http.minsheng;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.model.MinshengPhoneInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询手机号码
 */
public class GetPhoneListRequest extends BaseRequest {
    public List<MinshengPhoneInfo> phoneList;
    public int pageCount;

    /**
     * Starts at page 1 with 20 entries per page and searchType "1".
     */
    public GetPhoneListRequest(String iccid) {
        super();
        addParams("iccid",iccid);
        addParams("pageNum", 1);
        addParams("pageSize", 20);
        addParams("service", "agent.ChoosePhoneNumber");
        addParams("searchType", "1");

    }

    public void setPageId(int pageId) {
        // Stores the value under the key "page", alongside the "pageNum" entry set by the
        // constructor.
        addParams("page", pageId);
    }

    @Override
    protected void fire(String data) throws AppException {
        try {
            JSONObject obj = new JSONObject(data);
            String dataStr=null;
            // The expected shape is {"data":{"list":{"list":[...],"pages":N}}}; if any level is
            // missing, phoneList and pageCount stay unchanged.
            if (obj.optJSONObject("data")!=null&&obj.optJSONObject("data").optJSONObject("list")!=null) {
                dataStr = obj.optJSONObject("data").optJSONObject("list").optString("list");
                pageCount=obj.optJSONObject("data").optJSONObject("list").optInt("pages");
            }

            if (!StringUtil.isNull(dataStr)) {
                TypeToken<List<MinshengPhoneInfo>> type = new TypeToken<List<MinshengPhoneInfo>>() {
                };
                phoneList = GsonParser.getInstance().fromJson(dataStr, type);
            }

        } catch (JSONException e) {
            // Parse errors are only printed, so the request still reports success even though
            // phoneList may be null.
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces the loading dialog on, whatever setShowLoadingDialog was given.
     */
    @Override
    protected boolean isShowLoadingDialog() {
        return true;
    }

    @Override
    protected String interfaceUrl() {
        return "forward/query/phones";
    }
}
