package com.mirotix.android.presentation;

import com.mirotix.android.activity.FunctionBPMonitorAct;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.socket.SHDRequest;
import com.mirotix.android.request.socket.STDRequest;
import com.mirotix.android.request.socket.STYRequest;
import com.mirotix.android.request.socket.receiver.SHRMsgReceiver;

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

    public void requestBPMonitorRate(){
        Request.OnResponseListener responseListener = new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                view.startCheckTimeOut();
            }

            @Override
            public void onFaild(String errorMsg) {
                // "E406" is handled like success, and the view still starts its check timeout. Any
                // other error shows the message and passes a null result.
                if(errorMsg.equals("E406")){
                    view.startCheckTimeOut();
                }else {
                    checkRequest.showError(errorMsg);
                    view.showMonitorResult(null);
                }
            }
        };
        // The request and its listener are created only on the first call and reused afterwards.
        // The device model is therefore read only once: "LE01" gets STDRequest, and every other
        // model gets STYRequest.
        if(checkRequest==null){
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
