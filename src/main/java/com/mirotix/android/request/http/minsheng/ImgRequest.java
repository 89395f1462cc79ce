/*
 * Volley request that handles the response to an image upload. It has the same lifecycle as
 * BaseRequest: addParams, device and session headers, start with an optional dialog, toasts on
 * errors and listener callbacks. It differs in that it posts to Config.imgUploadUrl and judges
 * success by a numeric "code" field equal to 0. On success it passes the "url" field to fire and
 * stores it as the result data. Its ResponseStateListener is a separate interface from
 * BaseRequest's.
 */
package com.mirotix.android.request.http.minsheng;

import android.os.Build;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.Config;
import com.mirotix.android.dialog.LoadingDialog;
import com.mirotix.android.model.UserInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.AppLog;
import com.mirotix.android.util.ImeiUtil;
import com.mirotix.android.util.PreferUtil;
import com.mirotix.android.util.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ImgRequest extends Request<String> {

    public final static String TAG = "BaseRequest";
    private Map<String, Object> params = null;
    protected String resultData;
    /**
     * This class never writes the response's "code" field into this field, so the AppException and
     * onFail both receive -1.
     */
    private int code = -1;
    public final static int RESULT_TOKEN_PAST = 47;
    /**
     * 没有默认设备
     */
    public final static int RESULT_NO_DEF_DEV = 60;
    public final static int RESULT_TOKEN_NULLITY = 53;
    /**
     * Not consulted when parsing here; success means a "code" field of 0.
     */
    public short RESULT_SUCCEED = 100;

    private ResponseStateListener listener;

    public LoadingDialog dialog;

    /**
     * Defaults to false; subclasses can override isShowLoadingDialog() to force the dialog on.
     */
    boolean isShowLoadingDialog;

    private boolean isShowErrorInfo = true;


    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset named in the response headers, and falls back to the platform
            // default if that charset is unsupported.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            AppLog.e(TAG, interfaceUrl() + " 接口返回:" + parsed);


        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }

        try {
            JSONObject jo = new JSONObject(parsed);
            // Example: {"code":0,"url":"..."} continues, a non-zero code returns the upload-failed
            // error, and a missing "code" throws and takes the JSON error branch.
            if (jo.getString("code")!=null&&jo.getInt("code") == 0) {

            }else{
                return Response.error(new VolleyError(new AppException(code, "图片上传失败,请重新选择上传")));
            }
            // getString throws if "url" is absent; fire runs before setResultData, so a failure in
            // fire stores nothing.
            fire(jo.getString("url"));
            setResultData(jo.getString("url"));

        } catch (JSONException e) {
            // A subclass returning false here lets a malformed body fall through as a success
            // carrying the raw text.
            if (isHandlerJSONError()) {
                return Response.error(new VolleyError(new AppException("数据解析异常")));
            }
        } catch (com.mirotix.android.util.AppException e) {
            return Response.error(new VolleyError(e));
        }

        // The success payload is the whole decoded body, not only the URL.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * 处理上传成功后返回的图片地址，由子类覆写。
     *
     * @param data : 响应中 url 字段的值。
     */
    protected void fire(String data) throws com.mirotix.android.util.AppException {

    }

    /**
     * getUrl ignores this value; it is used only in the response log line.
     */
    protected String interfaceUrl() {
        return "";
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    protected boolean isHandlerJSONError() {
        return true;
    }

    public ImgRequest() {
        super(Method.POST, null, null);
        Log.d(TAG, "CALL DEFFF-->" + getUrl());
    }

    protected boolean isShowLoadingDialog() {
        return isShowLoadingDialog;
    }


    public void setShowLoadingDialog(boolean isShowLoadingDialog) {
        this.isShowLoadingDialog = isShowLoadingDialog;
    }

    /**
     * The url given here is ignored, because getUrl is overridden.
     */
    public ImgRequest(int method, String url, ResponseStateListener listener) {
        super(method, url, null);
        this.listener = listener;
    }


    public void printReqParam(StringBuilder sbf) {

        AppLog.e(TAG, "  channel : " + Config.channel + "  Brand :" + Build.BRAND + " imei :" + ImeiUtil.getImei());
        AppLog.e(TAG, "接口入参:" + sbf.toString());
    }

    public void addParams(String flag, Object value) {
        if (params == null)
            params = new HashMap<>();
        params.put(flag, value);
    }

    @Override
    public String getUrl() {
        // Every instance posts to the configured upload URL.
        return Config.imgUploadUrl;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> head = new HashMap<>();
        UserInfo info = PreferUtil.getInstance().getUserInfo();
        if (info != null) {
            head.put("Authorization", info.getAuthorization());
        }
        head.put("DeviceID", ImeiUtil.getImei());
        head.put("DeviceType", "1");
        head.put("Channel", Config.channel);
        head.put("VersionName", Config.mVersionName);
        head.put("VersionCode", Config.mVersionCode + "");
        head.put("Brand", Build.BRAND);

        return head;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = null;

        // Returns null when no parameters were added.
        if (params != null && params.size() > 0) {
            StringBuilder sbf = new StringBuilder();
            try {
                sbf.append(new Gson().toJson(params));
                printReqParam(sbf);
                body = sbf.toString().getBytes(getParamsEncoding());
            } catch (UnsupportedEncodingException e) {
                // Wraps the checked encoding exception in an unchecked one, because getBody may
                // only declare AuthFailureError.
                throw new RuntimeException(
                        "Encoding not supported: " + getParamsEncoding(), e);
            }
        }

        return body;
    }

    @Override
    protected void deliverResponse(String response) {

        // Dismisses the dialog only if isShowLoadingDialog() returns the same value it did when
        // the dialog was created.
        if (isShowLoadingDialog())
            dialog.dismiss();

        if (listener != null)
            listener.onOK();
    }

    @Override
    public void deliverError(VolleyError error) {

        if (isShowLoadingDialog())
            dialog.dismiss();

        if (error != null) {
            if (error.getCause() instanceof com.mirotix.android.util.AppException) {
                com.mirotix.android.util.AppException e = (com.mirotix.android.util.AppException) error.getCause();
                showErrorInfo(e.getErrorMsg());
            } else if (error instanceof ServerError) {
                showErrorInfo("服务器异常");

            } else if (error instanceof NoConnectionError) {
                showErrorInfo("请检查您的网络");
            } else {
                // Writes the unrecognized error to standard output before showing the toast.
                System.out.println("-------未知错误------->"+error);
                showErrorInfo("未知错误");

            }
        }

        if (listener != null)
            listener.onFail(code);
    }


    /**
     * 可以单独给错误请求设置是否显示。
     *
     * @param isShowErrorInfo
     */
    public void setIsShowErrorInfo(Boolean isShowErrorInfo) {
        this.isShowErrorInfo = isShowErrorInfo;
    }

    /**
     * 错误信息展示
     *
     * @param errorInfo
     */
    private void showErrorInfo(String errorInfo) {
        if (isShowErrorInfo)
            ViewUtils.showToast(errorInfo);
    }

    protected com.mirotix.android.util.AppException JSONException(JSONException e) {

        return new com.mirotix.android.util.AppException("数据解析异常", e);
    }


    public void start(Object tag) {
        // Sets the Volley tag before queuing through start().
        setTag(tag);
        start();
    }

    public void start() {
        // The dialog is created before the request is queued, so it already exists when delivery
        // dismisses it.
        showLoadingDialog();
        AppController.getInstance().addRequest(this);
    }

    public void showLoadingDialog() {
        //是否弹出等待窗
        if (isShowLoadingDialog()) {
            dialog = new LoadingDialog();
            dialog.show();
        }
    }


    public void setOnResponseStateListener(ResponseStateListener listener) {
        this.listener = listener;
    }

    public interface ResponseStateListener {

        void onOK();

        void onFail(int code);
    }


}
