/*
 * Fetches the banner list from a fixed absolute address, with error info switched off, and parses
 * the JSON array body into Banner objects.
 */
package com.mirotix.android.request.http;

import com.google.gson.reflect.TypeToken;
import com.mirotix.android.model.Banner;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.StringUtil;

import java.util.ArrayList;

public class BannerRequest extends HttpClientRequest {

    public ArrayList<Banner> bannerList;

    public BannerRequest() {
        setIsShowErrorInfo(false);
    }

    @Override
    protected void fire(String data) throws AppException {
        // If StringUtil.isNull reports the body as empty, parsing is skipped and bannerList keeps
        // its previous value, which is null on a fresh request.
        if (!StringUtil.isNull(data)) {
            // The anonymous TypeToken subclass keeps the generic ArrayList<Banner> type at runtime
            // so Gson can build the element objects.
            TypeToken<ArrayList<Banner>> token = new TypeToken<ArrayList<Banner>>() {
            };
            bannerList = GsonParser.getInstance().fromJson(data, token);
        }
    }

    @Override
    public String getUrl() {
        String url = "http://banner.example/index.php/Ads/index/cat_id/6";
        return url;
    }

    @Override
    protected String interfaceUrl() {
        return "";
    }

    //GET
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getBodyContentType() {
        return "";
    }
}
