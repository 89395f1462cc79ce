/*
 * Base class for device requests. A subclass supplies a message type, the command to send and, in
 * fire, how the reply is handled. start checks the connection, may show a loading dialog, sends
 * the command, registers the request with KCTRequestManager and records the send time.
 * responseResult or responseFaild then dismisses the dialog and informs the listener. The dialog
 * appears only if setShowLoadingDialog(true) was called before start.
 */
package com.mirotix.android.sport09.request;

import com.kct.bluetooth.KCTBluetoothManager;
import com.mirotix.android.dialog.LoadingDialog;
import com.mirotix.android.util.ViewUtils;

public abstract class KCTRequest {
    private OnResponseListener onResponseListener;
    private Object tag;
    /**
     * requestTimeOut defaults to DEF_TIME_OUT, which is 10 000 ms. Like requestTime, it is exposed
     * only through getters here.
     */
    private int requestTimeOut = DEF_TIME_OUT;
    private long requestTime;
    public LoadingDialog dialog;
    private boolean dialogCancelable = true;
    private boolean isShowLoadingDialog;

    public abstract int getMessageType();

    public abstract void sendMessage();

    public abstract void fire(Object data);

    public static final int DEF_TIME_OUT = 10 * 1000;

    public Object getTag() {
        return tag;
    }

    public void start() {
        // 3 = connected
        if (KCTBluetoothManager.getInstance().getConnectState() != 3) {
            // When the device is not connected, nothing is sent, registered or timed, and no
            // listener callback fires.
            ViewUtils.showToast("未连接设备！");
        } else {
            showLoadingDialog();
            sendMessage();
            KCTRequestManager.getInstance().addRequest(this);
            // requestTime is set after the request is registered, so until this line it holds the
            // previous start's value, or 0.
            requestTime = System.currentTimeMillis();
        }
    }

    public void start(Object tag) {
        // The tag is stored even if start then refuses because there is no connection.
        this.tag = tag;
        start();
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

    public void setOnResponseListener(
            OnResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
    }

    /**
     * when the response Data come
     */
    public void responseResult(Object result) {
        // The dialog is created only in showLoadingDialog, so the flag must have been on when
        // start ran.
        if (isShowLoadingDialog()) {
            dialog.dismiss();
        }
        try {
            // fire runs before onSucces, so any fields a subclass fills in fire are ready when the
            // listener reads them. An exception from fire or the listener is only printed; it
            // skips onSucces and does not lead to onFaild.
            fire(result);
            if (onResponseListener != null) {
                onResponseListener.onSucces(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * when the response faild
     */
    public void responseFaild(int errorCode) {
        if (isShowLoadingDialog()) {
            dialog.dismiss();
        }
        if (onResponseListener != null) {
            onResponseListener.onFaild(errorCode);
        }
    }

    public void showLoadingDialog() {
        // One LoadingDialog is reused across starts of the same request. Cancelability is applied
        // on each show, so setLoadingDialogCancelAble must be called before start to take effect.
        if (isShowLoadingDialog()) {
            if (dialog == null) {
                dialog = new LoadingDialog();
            }
            dialog.setCancelable(dialogCancelable);
            dialog.show();
        }
    }

    public void setLoadingDialogCancelAble(boolean cancelable) {
        this.dialogCancelable = cancelable;
    }

    protected boolean isShowLoadingDialog() {
        return isShowLoadingDialog;
    }

    public void setShowLoadingDialog(boolean showing) {
        this.isShowLoadingDialog = showing;
    }

    public static interface OnResponseListener {
        public void onSucces(Object result);

        public void onFaild(int errorCode);
    }
}
