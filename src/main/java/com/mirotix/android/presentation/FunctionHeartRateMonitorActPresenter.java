/*
 * Presenter for the heart-rate screen. getHeartRateHistData loads history with SHD and hands the
 * list to the view. requestMonitorHeartRate registers a one-time SHR push receiver and then sends
 * a start-measure command. The measured value arrives by push and is posted on the MessageBus as
 * message 802.
 */
package com.mirotix.android.presentation;

import android.text.TextUtils;

import com.mirotix.android.activity.FunctionHeartRateMonitorAct;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.HeartRateInfo;
import com.mirotix.android.request.socket.SHDRequest;
import com.mirotix.android.request.socket.STDRequest;
import com.mirotix.android.request.socket.STYRequest;
import com.mirotix.android.request.socket.receiver.SHRMsgReceiver;
import com.mirotix.android.util.StringUtil;

public class FunctionHeartRateMonitorActPresenter implements Presenter<FunctionHeartRateMonitorAct> {
    private FunctionHeartRateMonitorAct view;
    private DevInfo devInfo;
    SHDRequest shdRequest;
    SHRMsgReceiver shrMsgReceiver;
    Request checkRequest;
    public FunctionHeartRateMonitorActPresenter(DevInfo devInfo) {
        this.devInfo = devInfo;

    }
    @Override
    public void setView(FunctionHeartRateMonitorAct view) {
        this.view = view;

    }

    public void getHeartRateHistData(String time){
        if(!TextUtils.isEmpty(time)){
            // A non-empty time asks for history by that time; otherwise the constructor taking the
            // number 30 is used.
            shdRequest = new SHDRequest(devInfo.getDeviceId(), time);
        }else{
            shdRequest = new SHDRequest(devInfo.getDeviceId(), 30);
        }

        // A fresh request is built on each call. The listener reads this captured copy, so a newer
        // call that replaces shdRequest cannot change whose list gets shown.
        final SHDRequest request = shdRequest;
        shdRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                view.refreshHeartRateHistData(request.beatDataList);
            }

            @Override
            public void onFaild(String errorMsg) {
                // On failure the view gets null, not an empty list.
                view.refreshHeartRateHistData(null);
            }
        });
        shdRequest.start(view);
    }

    /**
     * The watch's measured rate (push SHR) goes to the screen as message 802. Registered once, when
     * measuring first starts; a push with no deviceID is accepted for any device, as SYR is.
     */
    private void registerHeartRateReceiver() {
        if (shrMsgReceiver != null) {
            return;
        }
        shrMsgReceiver = new SHRMsgReceiver();
        shrMsgReceiver.setReceiveListener(new PushMessageReceiver.OnReceiveListener() {
            @Override
            public void onReceive() {
                if (StringUtil.isNull(shrMsgReceiver.deviceID) || devInfo.getDeviceId().equals(shrMsgReceiver.deviceID)) {
                    HeartRateInfo heartRateInfo = new HeartRateInfo();
                    // Only the pushed data value is carried, and the other HeartRateInfo fields
                    // keep their defaults.
                    heartRateInfo.setData(shrMsgReceiver.data);
                    MessageBus.getInstance().pushMessage(802, heartRateInfo);
                }
            }
        });
        shrMsgReceiver.register(view);
    }

    public void requestMonitorHeartRate(){
        // The receiver is in place before the command goes out, so the push cannot arrive unheard.
        registerHeartRateReceiver();
        Request.OnResponseListener responseListener = new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                view.startCheckTimeOut();
            }

            @Override
            public void onFaild(String errorMsg) {
                // E406 leads to the same timeout wait as success. Any other error is shown and the
                // result is reported as null.
                if(errorMsg.equals("E406")){
                    view.startCheckTimeOut();
                }else {
                    checkRequest.showError(errorMsg);
                    view.showMonitorResult(null);
                }
            }
        };
        if(checkRequest==null){
            // Exactly "LE01" picks the STD command, and any other model picks STY. The choice is
            // fixed on first use.
            if ("LE01".equals(devInfo.getDevModel())){
                checkRequest = new STDRequest(devInfo.getDeviceId());
            }else{
                checkRequest = new STYRequest(devInfo.getDeviceId());
            }
            checkRequest.setOnResponseListener(responseListener);
        }
        checkRequest.start(view);

    }
}
