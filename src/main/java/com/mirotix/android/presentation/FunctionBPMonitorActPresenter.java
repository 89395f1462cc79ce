/*
 * Presenter for the blood-pressure measuring screen. requestBPMonitorRate registers a one-time SHR
 * push receiver, then sends a start-measure command to the watch. On success the view starts its
 * timeout wait. When the watch later pushes SHR, today's readings are fetched with SPR, and the
 * newest is posted on the MessageBus as message 803. The presenter keeps the receiver and the
 * command request in fields, so repeated taps reuse them.
 */
package com.mirotix.android.presentation;

import com.mirotix.android.activity.FunctionBPMonitorAct;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.socket.SHDRequest;
import com.mirotix.android.request.socket.SPRRequest;
import com.mirotix.android.request.socket.STDRequest;
import com.mirotix.android.request.socket.STYRequest;
import com.mirotix.android.request.socket.receiver.SHRMsgReceiver;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;

public class FunctionBPMonitorActPresenter implements Presenter<FunctionBPMonitorAct> {
    private FunctionBPMonitorAct view;
    private DevInfo devInfo;
    SHDRequest shdRequest;
    SHRMsgReceiver shrMsgReceiver;
    Request checkRequest;
    public FunctionBPMonitorActPresenter(DevInfo devInfo) {
        this.devInfo = devInfo;

    }
    @Override
    public void setView(FunctionBPMonitorAct view) {
        this.view = view;

    }

    /**
     * Once the watch tells it has measured (push SHR), today's readings are read back (SPR) and the
     * newest goes to the screen as message 803. Registered once, when measuring first starts.
     */
    private void registerMeasuredReceiver() {
        // This guard stops a second tap from registering a second listener, which would fetch and
        // post every reading twice.
        if (shrMsgReceiver != null) {
            return;
        }
        shrMsgReceiver = new SHRMsgReceiver();
        shrMsgReceiver.setReceiveListener(new PushMessageReceiver.OnReceiveListener() {
            @Override
            public void onReceive() {
                // A push without a deviceID is accepted for any device. Otherwise it must match
                // this screen's device.
                if (StringUtil.isNull(shrMsgReceiver.deviceID) || devInfo.getDeviceId().equals(shrMsgReceiver.deviceID)) {
                    final SPRRequest sprRequest = new SPRRequest();
                    // The query time is built from the current clock, so only the readings for the
                    // current day are asked for.
                    sprRequest.setRequestParam(devInfo.getDeviceId(), TimeUtil.formatRequestTime(System.currentTimeMillis()));
                    sprRequest.setOnResponseListener(new Request.OnResponseListener() {
                        @Override
                        public void onSucces() {
                            BloodPressureInfo newest = null;
                            if (!DataUtil.listIsNull(sprRequest.pressureDataList)) {
                                for (BloodPressureInfo bpInfo : sprRequest.pressureDataList) {
                                    // The reading with the largest time wins. Because ties use >=,
                                    // the later list entry wins when two times are equal.
                                    if (newest == null || bpInfo.getTime().compareTo(newest.getTime()) >= 0) newest = bpInfo;
                                }
                            }
                            // This is posted even when the list is empty or missing, and then
                            // newest is null.
                            MessageBus.getInstance().pushMessage(803, newest);
                        }

                        @Override
                        public void onFaild(String errorMsg) {
                            // A failed read goes straight to the view as a null result, not
                            // through the message bus.
                            view.showMonitorResult(null);
                        }
                    });
                    sprRequest.start(view);
                }
            }
        });
        shrMsgReceiver.register(view);
    }

    public void requestBPMonitorRate(){
        // The receiver must be in place before the command is sent, or a fast SHR push could
        // arrive unheard.
        registerMeasuredReceiver();
        Request.OnResponseListener responseListener = new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                view.startCheckTimeOut();
            }

            @Override
            public void onFaild(String errorMsg) {
                // The error code E406 is handled like success: the view still waits for the
                // measured push. Any other code shows the error and ends the measurement with
                // null.
                if(errorMsg.equals("E406")){
                    view.startCheckTimeOut();
                }else {
                    checkRequest.showError(errorMsg);
                    view.showMonitorResult(null);
                }
            }
        };
        if(checkRequest==null){
            // Devices whose model is exactly "LE01" get the STD command, and every other model
            // gets STY. The choice is fixed when the request is first built.
            if ("LE01".equals(devInfo.getDevModel())){
                checkRequest = new STDRequest(devInfo.getDeviceId());
            }else{
                checkRequest = new STYRequest(devInfo.getDeviceId());
            }
            checkRequest.setOnResponseListener(responseListener);
        }
        // Each call resends the same request object with the listener it was given first.
        checkRequest.start(view);

    }
}
