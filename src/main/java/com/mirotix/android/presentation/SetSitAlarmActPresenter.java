/*
 * Presenter for SetSitAlarmAct that loads and saves a device's sit-check settings through two
 * socket requests tied to the DevInfo given at construction. getSettingData sends an SSDRequest
 * and passes its parsed fields to the view's showResult. setSettingData sends an STSRequest built
 * from the caller's values. setView must be called before either method, because both pass the
 * view to start and their callbacks call it.
 */
package com.mirotix.android.presentation;

import com.mirotix.android.activity.SetSitAlarmAct;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.socket.SSDRequest;
import com.mirotix.android.request.socket.STSRequest;
import com.mirotix.android.util.ViewUtils;

import java.util.List;
import java.util.Map;

public class SetSitAlarmActPresenter implements Presenter<SetSitAlarmAct> {

    private SetSitAlarmAct view;

    private DevInfo devInfo;
    /**
     * Kept as fields so the anonymous listeners can read the finished request; each call replaces
     * the previous one.
     */
    private SSDRequest ssdRequest;
    private STSRequest stsRequest;

    public SetSitAlarmActPresenter(DevInfo devInfo) {
        this.devInfo = devInfo;
        init();
    }

    @Override
    public void setView(SetSitAlarmAct view) {
        this.view = view;
    }

    private void init() {

    }

    public void getSettingData() {
        ssdRequest = new SSDRequest(devInfo.getDeviceId());
        ssdRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                // The first argument flags the outcome: 1 with the fetched values here, 0 with
                // zeros and a null times list on failure.
                view.showResult(1, ssdRequest.sitCheckEnable, ssdRequest.checkInterval, ssdRequest.times, ssdRequest.cycle);
            }

            @Override
            public void onFaild(String errorMsg) {
                view.showResult(0, 0, 0, null, 0);
            }
        });
        ssdRequest.start(view);
    }

    public void setSettingData(int checkEnable, int checkInterval, List<Map<String, String>> timesList, int cycleData) {
        stsRequest = new STSRequest();
        stsRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                ViewUtils.showToast("设置成功！");
                view.finish();
            }

            @Override
            public void onFaild(String errorMsg) {
                // On failure the sent values are posted to MessageBus under code 100, and the view
                // stays open.
                MessageBus.getInstance().pushMessage(100, stsRequest.getRequestValues());
            }
        });
        stsRequest.setRequestParam(devInfo.getDeviceId(), checkEnable, checkInterval, timesList, cycleData);
        stsRequest.start(view);
    }
}
