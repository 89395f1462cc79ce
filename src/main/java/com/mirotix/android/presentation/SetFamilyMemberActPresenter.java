/*
 * Presenter for the family-member settings screen, tied to one device ID given at construction.
 * getBindMemberRequest fetches the members bound to that device over HTTP. It reports success with
 * the request object itself, and failure with a null, each with state 1 or 0.
 */
package com.mirotix.android.presentation;

import com.mirotix.android.activity.DevSettingsFamilyMemberAct;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.ChangeAdminRequest;
import com.mirotix.android.request.http.GetBindMemberRequest;
import com.mirotix.android.request.http.UnbindDevRequest;

public class SetFamilyMemberActPresenter implements Presenter<DevSettingsFamilyMemberAct> {
    private DevSettingsFamilyMemberAct view;
    GetBindMemberRequest getBindMemberRequest;
    UnbindDevRequest unbindDevRequest;
    ChangeAdminRequest changeAdminRequest;
    private String deviceId;

    public SetFamilyMemberActPresenter(String deviceId) {
        this.deviceId = deviceId;
        init();
    }

    @Override
    public void setView(DevSettingsFamilyMemberAct view) {
        this.view = view;
    }

    public void getBindMemberRequest() {
        // The request and its listener are built once, and later calls resend the same object for
        // the same device.
        if (getBindMemberRequest == null) {
            getBindMemberRequest = new GetBindMemberRequest(deviceId);
            getBindMemberRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                @Override
                public void onOK() {
                    // The whole request is passed on, and the view reads the member data from its
                    // fields.
                    view.getBindMemberData(1, getBindMemberRequest);

                }

                @Override
                public void onFail(int code) {
                    // A failure code is not passed on, and the view only learns it failed.
                    view.getBindMemberData(0, null);
                }
            });


        }
        // start is given the view, which must have been set by setView beforehand.
        getBindMemberRequest.start(view);
    }

    private void init() {

    }

}
