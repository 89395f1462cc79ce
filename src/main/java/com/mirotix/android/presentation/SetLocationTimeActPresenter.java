/*
 * Presenter for a device's location-interval settings screen. getSettingData reads the current
 * settings with SOM and hands the request to the view. setSettingData writes a parameter map with
 * SWM and closes the screen when the write succeeds. isFactorySet reads the last SOM result, so it
 * needs getSettingData to have been called first.
 */
package com.mirotix.android.presentation;

import com.mirotix.android.activity.DevSettingsLocationTimeAct;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.request.socket.SOMRequest;
import com.mirotix.android.request.socket.SWMRequest;
import com.mirotix.android.util.ViewUtils;

import java.util.Map;

public class SetLocationTimeActPresenter implements Presenter<DevSettingsLocationTimeAct> {
    // Presenter持有View的引用
    private DevSettingsLocationTimeAct view;

    SOMRequest somRequest;
    SWMRequest swmRequest;
    private String deviceId;


    public SetLocationTimeActPresenter(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setView(DevSettingsLocationTimeAct view){
        this.view = view;
    }

    public void getSettingData(){

        // A new request is built on each load, so isFactorySet always sees the latest one.
        somRequest = new SOMRequest(deviceId);
        somRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {

                // State 1 hands over the whole request, and the view reads the settings fields
                // from it.
                view.refreshData(1, somRequest);
            }

            @Override
            public void onFaild(String errorMsg) {
                view.refreshData(0, null);
            }
        });
        somRequest.start(view);
    }

    public boolean isFactorySet(){
        // This is true only when the loaded interval is 0. Before getSettingData has run,
        // somRequest is null and this throws.
        return somRequest.interval==0;
    }

    /**
     * The map's keys and values are passed to the request unchanged, with no checks made here.
     */
    public void setSettingData( Map<String,Object> settingParams){
        swmRequest = new SWMRequest();
        swmRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                ViewUtils.showToast("设置成功！");
                // The screen closes only after success, and a failure leaves it open with no
                // message.
                view.finish();

            }

            @Override
            public void onFaild(String errorMsg) {


            }
        });
        swmRequest.setRequestParam(deviceId,settingParams);


        swmRequest.start(view);
    }

}
