/*
 * Presenter for the family-number settings screen of one device. It reads the number list and
 * whitelist switch with SQN, toggles the whitelist with SWL, and saves an edited list with SFN. On
 * a successful save it closes the screen. Failures of all three are silently ignored, so the view
 * gets nothing back then.
 */
package com.mirotix.android.presentation;

import com.mirotix.android.activity.DevSettingsFamilyNumAct;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.model.FamilyNumberInfo;
import com.mirotix.android.request.socket.SFNRequest;
import com.mirotix.android.request.socket.SQNRequest;
import com.mirotix.android.request.socket.SWLRequest;
import com.mirotix.android.util.ViewUtils;

import java.util.List;

public class SetFamilyNumActPresenter implements Presenter<DevSettingsFamilyNumAct> {
    private DevSettingsFamilyNumAct view;
    private DevInfo devInfo;
    SQNRequest sqnRequest;
    SWLRequest swlRequest;
    SFNRequest sfnRequest;
    public SetFamilyNumActPresenter(DevInfo devInfo) {
        this.devInfo = devInfo;
        init();
    }
    @Override
    public void setView(DevSettingsFamilyNumAct view) {
        this.view = view;

    }

    private void init() {

    }
    /**
     * 获取亲情号码信息
     */
    public void getFamilyNumberList(){
        // A new request is built on each call, unlike the whitelist request, which is reused.
        sqnRequest = new SQNRequest();
        sqnRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                // State 1 comes with both the switch value and the phone list as the device
                // returned them.
                view.showResult(1, sqnRequest.enable, sqnRequest.phoneList);

            }

            @Override
            public void onFaild(String errorMsg) {
            }
        });
        sqnRequest.setRequestParam(devInfo.getDeviceId());
        sqnRequest.start(view);
    }

    /**
     * 设置白名单开关
     * @param enableStatus 开关状态
     */
    public void setWhileListEnable(int enableStatus){
        // The request is built once, and each call only changes the wanted state before sending.
        if(swlRequest==null){
            swlRequest = new SWLRequest();
            swlRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {

                    // The switch shown is the value taken back from the request after success, not
                    // the enableStatus passed in.
                    view.setWhiteListSwitchStatus(swlRequest.enable);
                }

                @Override
                public void onFaild(String errorMsg) {

                }
            });
        }
        swlRequest.setRequestParam(devInfo.getDeviceId(), enableStatus);
        swlRequest.start(view);
    }

    /**
     * 更新亲情号码列表
     */
    public void updateFamilyNumList(List<FamilyNumberInfo> familyNumberInfoList){
        // The whole list is sent in one request, which replaces what the device holds.
        sfnRequest = new SFNRequest();
        sfnRequest.setOnResponseListener(new Request.OnResponseListener() {
            @Override
            public void onSucces() {
                ViewUtils.showToast("设置成功！");
                // The activity closes only after the device confirms, so a failed save leaves the
                // user on the screen.
                view.finish();
            }

            @Override
            public void onFaild(String errorMsg) {


            }
        });
        sfnRequest.setRequestParam(devInfo.getDeviceId(), familyNumberInfoList);
        sfnRequest.start(view);
    }

}
