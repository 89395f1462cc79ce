/*
 * Asks a public IP-location web service, rather than the app's own server, for the rectangle
 * around the requester's network location, and turns its corner points into LocationInfo entries.
 * It overrides the address, the method and the response parsing of the base request, because this
 * service reports success in its own "status" field. parseNetworkResponse checks that field and
 * then calls fire to fill locationInfoList. Error popups are switched off in the constructor.
 */
package com.mirotix.android.request.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mirotix.android.model.LocationInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.AppLog;
import com.mirotix.android.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取默认位置
 */
public class GetDefaultPositionRequest extends BaseRequest {

    /**
     * It starts out empty, so callers can iterate it even if parsing fails. fire clears it before
     * each refill.
     */
    public List<LocationInfo> locationInfoList = new ArrayList<>();

    public GetDefaultPositionRequest() {
        setIsShowErrorInfo(false);
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        // The complete address is given here rather than through interfaceUrl, which returns an
        // empty string.
        return "http://restapi.amap.com/v3/ip?key=YOUR_AMAP_KEY&output=json";
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        try {
            // The body is decoded in the charset named by the response headers. If that charset is
            // unsupported, the platform default is used instead.
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            AppLog.e(BaseRequest.class.getSimpleName(), "接口返回:" + jsonString);
        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }
        try {
            JSONObject jo = new JSONObject(jsonString);
            // The service signals success with status 1. Any other value becomes an AppException
            // carrying that status as the code and the "info" text as the message. If "status" is
            // missing, getInt throws and control lands in the JSONException branch.
            int status = jo.getInt("status");
            if (status != 1) {
                int errorCode = status;
                String errorInfo = jo.optString("info");
                return Response.error(new VolleyError(
                        new AppException(errorCode, errorInfo)));
            }

            // fire runs before the result is stored, so locationInfoList is already filled when
            // setResultData is called.
            fire(jsonString);
            setResultData(jsonString);
        } catch (JSONException je) {
            // When isHandlerJSONError is false, a parse failure falls through to a success
            // response carrying the raw text.
            if (isHandlerJSONError()) {
                return Response.error(new VolleyError(
                        new AppException("数据解析异常")));
            }
        } catch (AppException e) {
            return Response.error(new VolleyError());
        }
        return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void fire(String resultData) throws AppException {

        try {
            JSONObject jsonObject = new JSONObject(resultData);
            String content = jsonObject.optString("rectangle");
            if (!StringUtil.isNull(content)) {
                locationInfoList.clear();
                // Points arrive as "lng,lat" pairs separated by ";". For example,
                // "116.0,39.0;117.0,40.0" yields two entries, and the first has latitude 39.0 and
                // longitude 116.0.
                String points[] = content.split(";");
                for (String str : points) {
                    String positions[] = str.split(",");
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.setLati(Double.valueOf(positions[1]));
                    locationInfo.setLongi(Double.valueOf(positions[0]));
                    locationInfoList.add(locationInfo);
                }

            }
        } catch (Exception e) {
            // Any failure, such as a point without a comma or a non-numeric value, is only
            // printed. Entries added before the failure stay in the list.
            e.printStackTrace();
        }

    }

    @Override
    public String getBodyContentType() {
        return "";
    }

    @Override
    protected String interfaceUrl() {
        return "";
    }

}
