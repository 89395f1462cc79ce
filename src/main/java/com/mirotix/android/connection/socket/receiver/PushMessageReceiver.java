/*
 * Base class for handlers of pushed message payloads that arrive through receive. register stores
 * a tag and adds the instance to both the socket and the BLE request managers, and unRegister
 * removes it from both. Subclasses supply getRespCmd and onReceive.
 */
package com.mirotix.android.connection.socket.receiver;

import com.mirotix.android.application.AppController;
import com.mirotix.android.connection.socket.request.Request;

public abstract class PushMessageReceiver {
    Request dataSynRequest;
    private OnReceiveListener receiveListener;
    private Object tag;

    /**
     * The subclass handles the data first and the listener is notified next. The follow-up request
     * is queued last, and only when BLE is connected and a request has been set.
     */
    public void receive(String data) {
        onReceive(data);
        if (receiveListener != null) {
            receiveListener.onReceive();
        }

        if (AppController.bleRequestManager.isConnected() && dataSynRequest != null) {
            AppController.bleRequestManager.addDataSynRequest(getDataSynRequest());
        }
    }

    public abstract String getRespCmd();

    public abstract void onReceive(String data);

    public Object getTag() {
        return tag;
    }

    /**
     * unRegister does not clear the tag.
     */
    public void register(Object tag) {
        this.tag = tag;
        AppController.socketRequestManager.addPushMessageReceiver(this);
        AppController.bleRequestManager.addPushMessageReceiver(this);
    }

    public void unRegister() {
        AppController.socketRequestManager.removePushMessageReceiver(this);
        AppController.bleRequestManager.removePushMessageReceiver(this);
    }

    public void setReceiveListener(OnReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    public interface OnReceiveListener {
        void onReceive();
    }

    public Request getDataSynRequest() {
        return dataSynRequest;
    }

    public void setDataSynRequest(Request dataSynRequest) {
        this.dataSynRequest = dataSynRequest;
    }
}
