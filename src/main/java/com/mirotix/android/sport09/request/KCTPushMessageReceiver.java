/*
 * Base for push-message handlers: subclasses declare a message type and handle payloads, while
 * register and unRegister add or remove the instance at KCTRequestManager. receive runs the
 * subclass handler first and then the optional listener.
 */
package com.mirotix.android.sport09.request;

/**
 * 推送信息接收
 */

public abstract class KCTPushMessageReceiver {
    private Object tag;
    private OnReceiveListener receiveListener;
    public void receive(Object data) {
        onReceive(data);
        if(receiveListener!=null){
            receiveListener.onReceive(data);
        }
    }

    public Object getTag() {
        return tag;
    }

    public void register(Object tag) {
        // The tag is stored before registering and is not cleared by unRegister.
        this.tag = tag;
        KCTRequestManager.getInstance().addPushMessageReceiver(this);
    }

    public void unRegister() {
        KCTRequestManager.getInstance().removePushMessageReceiver(this);
    }

    public abstract int getMessageType();

    public abstract void  onReceive(Object data);

    public void setReceiveListener(OnReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    public interface OnReceiveListener{
        void onReceive(Object data);
    }
}
