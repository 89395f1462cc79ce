/*
 * Base for device commands that are sent over Bluetooth or a socket connection and report back to
 * a listener. start stamps the start time, optionally shows a loading dialog, and queues the
 * request on the Bluetooth or socket manager according to getRequestType. Parameters live in one
 * map that Gson turns into the JSON body of either packet. A reply handed to responseResult is
 * checked by its status field. Success goes to the subclass's fire, then the listener, then an
 * optional sync request; any other status goes through responseFaild, which redirects, logs out,
 * shows a toast and notifies the listener.
 */
package com.mirotix.android.connection.socket.request;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.connection.socket.helper.ErrorCodeHelper;
import com.mirotix.android.connection.socket.util.PackageUtil;
import com.mirotix.android.dialog.LoadingDialog;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.request.socket.SynDataRequest;
import com.mirotix.android.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * socket请求基类
 *
 */
@SuppressWarnings({"unused"})
public abstract class Request {

    // Milliseconds: 15 * 1000 gives 15 000 ms.
    public static final int DEF_TIME_OUT = 15 * 1000;// 默认请求超时时间

    public static final int REQUEST_TYPE_BOTH = 0;//socket和蓝牙 根据连接的情况走socket或者蓝牙(优先走蓝牙)
    public static final int REQUEST_TYPE_SOCKET = 1;//只走 socket 通道
    public static final int REQUEST_TYPE_BLE = 2;//只走 蓝牙 通道

    public static final String RESULT_SUCCESS = "0"; // 请求成功
    public static final String STATUS_NO_PERMISSION = "E202";// 无权限
    public static final String STATUS_NOT_DEV = "E207";// 设备未初始化
    public static final String STATUS_DEV_OFF_LINE = "E204";// 设备未上线
    public static final String STATUS_TOKEN_INVAILD = "E105";// token过期
    public static final String STATUS_DEV_BUSY = "E408";// 设备繁忙
    public static final String STATUS_LOW_BATTERY = "E411";// 低电量
    public static final String STATUS_CMD_ERROR = "E107";// 指令错误
    public static final String STATUS_NO_POSITION_RECORD = "E206";// 该设备还没有位置记录
    public static final String STATUS_DEV_DOING = "E406";// 设备繁忙，请稍后再试

    // Created lazily by showLoadingDialog only when the loading dialog is enabled, then reused on
    // later starts; every dismissal checks it for null first.
    public LoadingDialog dialog;
    private OnResponseListener onResponseListener;
    private long requestTime; // 请求开始时间
    private int requestTimeOut = DEF_TIME_OUT;// 请求超时时间
    private Object tag;
    // Gson serializes these into the JSON body for both the socket and the Bluetooth packet; the
    // field is package-private, so classes in the same package can reach it directly.
    Map<String, Object> requestParamas = new HashMap<>();
    private boolean isShowLoadingDialog;
    private boolean dialogCancelable = true;
    private boolean isShowErrorInfo = true;

    /**
     * 是否需要在执行完该请求后，根据执行结果同步蓝牙与服务器数据
     */
    public boolean needToSynData() {
        return false;
    }

    // Because needToSynData is called from this constructor, an override runs before the
    // subclass's own field initializers and constructor body, so its answer must not rely on
    // subclass fields.
    public Request() {

        if (needToSynData()) {
            setDataSynRequest(new SynDataRequest() {
                @Override
                public String getRequestCmd() {
                    // The sync command is this request's command with its first "S" turned into
                    // "P", so "S01" gives "P01"; values are read live from the outer request, so
                    // parameters added after construction are included.
                    return Request.this.getRequestCmd().replaceFirst("S", "P");
                }

                @Override
                public String getRequestValues() {
                    return Request.this.getRequestValues();
                }
            });
        }
    }

    /**
     * 需要在蓝牙请求中添加或者从socket请求转换到蓝牙请求时：
     * 重写本方法（默认根据连接情况选择socket或者蓝牙通道）
     */
    public int getRequestType() {
        return REQUEST_TYPE_BOTH;
    }

    public abstract String getRequestCmd();

    public void addParamas(String key, Object value) {
        requestParamas.put(key, value);
    }

    public void addParamas2(String key, String value) {
        requestParamas.put(key, value);
    }

    public Object getParamas(String key) {
        return requestParamas.get(key);
    }

    public void removeParamas(String key) {
        requestParamas.remove(key);
    }

    // The expected reply command replaces the first "S" with "A", so "S01" maps to "A01"; a
    // command without an "S" is returned unchanged.
    public String getRespCmd() {
        return getRequestCmd().replaceFirst("S", "A");
    }

    // Follow-up request queued on the Bluetooth manager after a successful response; it is null
    // unless needToSynData or setDataSynRequest supplied one.
    Request dataSynRequest;

    public Request getDataSynRequest() {
        return dataSynRequest;
    }

    public void setDataSynRequest(Request dataSynRequest) {
        this.dataSynRequest = dataSynRequest;
    }

    // Returns an empty string when no parameter is set, otherwise the map as a JSON object such as
    // {"id":3}; a HashMap gives no key order.
    public String getRequestValues() {
        String reqData = "";
        if (requestParamas.size() > 0) {
            reqData = new Gson().toJson(requestParamas);
        }
        return reqData;
    }

    public byte[] getSocketRequestData() {
        return PackageUtil.obtainRequestData(getRequestCmd(), getRequestValues());
    }

    // Builds JSON straight from the map instead of calling getRequestValues, so an override of
    // getRequestValues changes the socket packet and the sync request but not this Bluetooth
    // packet.
    public byte[] getBleRequestData() {
        String reqData = "";
        if (requestParamas.size() > 0) {
            reqData = new Gson().toJson(requestParamas);
        }
        return com.mirotix.android.connection.bluetooth.blecore.utils.PackageUtil.obtainDataPackage(getRequestCmd(),
                reqData);
    }

    public Object getTag() {
        return tag;
    }

    // requestTime is stamped before the dialog appears and before queuing, so getRequestTime marks
    // the start of the whole request.
    public void start() {
        requestTime = System.currentTimeMillis();
        showLoadingDialog();
        switch (getRequestType()) {
            // Bluetooth takes priority whenever it is connected; otherwise the socket channel is
            // used.
            case REQUEST_TYPE_BOTH:
                if (AppController.bleRequestManager.isConnected()) {
                    AppController.bleRequestManager.addRequest(this);
                } else {
                    AppController.socketRequestManager.addRequest(this);
                }
                break;
            case REQUEST_TYPE_SOCKET:
                AppController.socketRequestManager.addRequest(this);
                break;
            case REQUEST_TYPE_BLE:
                // With no Bluetooth link, a Bluetooth-only request fails at once with a text
                // message rather than a status code, so none of the code-based branches in
                // responseFaild apply.
                if (!AppController.bleRequestManager.isConnected()) {
                    if (isShowLoadingDialog() && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    responseFaild("蓝牙未连接！");
                } else {
                    AppController.bleRequestManager.addRequest(this);
                }
                break;
            default:
                break;
        }
    }

    // Without a logged-in user nothing happens: the tag is not stored, no dialog is shown, nothing
    // is queued and no listener callback runs.
    public void start(Object tag) {
        if (LoginHelper.getLoginUser() != null) {
            this.tag = tag;
            start();
        }
    }

    public int getRequestTimeOut() {
        return requestTimeOut;
    }

    public void setRequestTimeOut(int requestTimeOut) {
        this.requestTimeOut = requestTimeOut;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setOnResponseListener(OnResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
    }

    public void responseResult(String result) {
        if (isShowLoadingDialog() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            JSONObject json = new JSONObject(result);
            // A reply without "status", or one that is not valid JSON, throws JSONException and
            // ends in responseFaild with the parse-error message.
            String resultCode = json.getString("status");
            // On status "0", fire gets the full reply before the listener hears onSucces, so
            // subclass parsing is finished by then; the sync request is only queued if Bluetooth
            // is connected at that moment.
            if (RESULT_SUCCESS.equals(resultCode)) {
                fire(result);
                if (onResponseListener != null) {
                    onResponseListener.onSucces();
                }

                if (AppController.bleRequestManager.isConnected() && dataSynRequest != null) {
                    AppController.bleRequestManager.addDataSynRequest(dataSynRequest);
                }
            } else {
                // The status code itself, such as "E105", becomes the error message so that
                // responseFaild can match it.
                responseFaild(resultCode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            responseFaild("数据解析异常");
        }
    }

    // errorMsg is either a status code or readable text. E207 and E202 open HomeAct from the top
    // activity, and E105 shows its own toast and logs out. The error toast and the listener
    // callback still run afterwards, so an expired token can show two toasts.
    public void responseFaild(String errorMsg) {
        if (isShowLoadingDialog() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (STATUS_NOT_DEV.equals(errorMsg) || STATUS_NO_PERMISSION.equals(errorMsg)) {
            Activity curAct = AppController.getInstance().getTopAct();
            ViewUtils.startActivity(new Intent(curAct, HomeAct.class), curAct);
        } else if (STATUS_TOKEN_INVAILD.equals(errorMsg)) {
            ViewUtils.showToast("登录信息失效,请重新登录！");
            LoginHelper.logout();
        }
        if (isShowError()) {
            showError(errorMsg);
        }
        if (onResponseListener != null) {
            onResponseListener.onFaild(errorMsg);
        }
    }

    public void showError(String errorInfo) {
        ViewUtils.showToast(ErrorCodeHelper.getErrorString(errorInfo));
    }

    // The cancelable flag is reapplied on every show, so setLoadingDialogCancelAble must be called
    // before start to affect the current request.
    public void showLoadingDialog() {
        if (isShowLoadingDialog()) {
            if (dialog == null) {
                dialog = new LoadingDialog();
            }
            dialog.setCancelable(dialogCancelable);
            dialog.show();
        }
    }

    public void setLoadingDialogCancelAble(boolean cancelable) {
        dialogCancelable = cancelable;
    }

    protected boolean isShowLoadingDialog() {
        return isShowLoadingDialog;
    }

    protected boolean isShowError() {
        return isShowErrorInfo;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        isShowLoadingDialog = showLoadingDialog;
    }

    public void setShowErrorInfo(boolean showErrorInfo) {
        isShowErrorInfo = showErrorInfo;
    }

    public interface OnResponseListener {
        void onSucces();

        void onFaild(String errorInfo);
    }

    // Receives the raw reply, and is called only when its status is "0".
    public abstract void fire(String result);

    public boolean needToLogin() {
        return true;
    }
}
