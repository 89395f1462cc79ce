/*
 * Drives device binding, edits to binding info and unbinding by building HTTP requests, attaching
 * response listeners and acting on whichever activity AppController reports as top. The two scan
 * flows (app QR code and packing box) fetch device details, open DevInfoAct with a mode number and
 * finish the current top activity. That mode number (2 or 1) matches the currentState values that
 * submitBindInfo switches on. The scan requests are created once and reused, so their listeners
 * read results from the same instance. The string helpers test and split scanned text before a
 * flow is chosen.
 */
package com.mirotix.android.helper;

import android.app.Activity;
import android.content.Intent;

import com.mirotix.android.activity.DevInfoAct;
import com.mirotix.android.activity.HomeAct;
import com.mirotix.android.activity.ZxingCaptureAct;
import com.mirotix.android.application.AppController;
import com.mirotix.android.application.MessageBus;
import com.mirotix.android.model.DevBindInfo;
import com.mirotix.android.request.http.BaseRequest;
import com.mirotix.android.request.http.BindByAppQrCodeConfirnRequest;
import com.mirotix.android.request.http.BindDevByAppQRCodeRequest;
import com.mirotix.android.request.http.BindDevByScanPacBoxRequest;
import com.mirotix.android.request.http.FileUploadRequest;
import com.mirotix.android.request.http.UnbindDevRequest;
import com.mirotix.android.util.CallBack;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.ViewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindDevHelper {

    /**
     * Created on the first bindByBox call and reused after that; its listener reads the parsed
     * results back from this same instance.
     */
    private BindDevByScanPacBoxRequest bindDevByScanPacBoxRequest;
    private UnbindDevRequest unbindDevRequest;
    /**
     * Created on the first bindByAppQRCode call and reused, like the box-scan request.
     */
    private BindDevByAppQRCodeRequest bindDevByAppQRCodeRequest;
    /**
     * Replaced by each submitBindInfo or changeBindInfo call, so it holds only the most recent
     * upload.
     */
    FileUploadRequest fileUploadRequest;
    /**
     * Built anew for each mode-2 submit.
     */
    BindByAppQrCodeConfirnRequest bindByAppQrCodeConfirnRequest;

    public BindDevHelper() {
    }

    /**
     * 绑定设备（App扫描发起绑定）
     *
     * @param data
     */
    public void bindByAppQRCode(String data) {
        // The request and its listener are set up only once; later calls just load new data and
        // restart the same object.
        if (bindDevByAppQRCodeRequest == null) {
            bindDevByAppQRCodeRequest = new BindDevByAppQRCodeRequest();
            bindDevByAppQRCodeRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                @Override
                public void onOK() {
                    // Copies the fields the request parsed from the server reply into a
                    // DevBindInfo for the info screen.
                    DevBindInfo devInfo = new DevBindInfo();
                    devInfo.setOwnerName(bindDevByAppQRCodeRequest.name);
                    devInfo.setDeviceId(bindDevByAppQRCodeRequest.deviceID);
                    devInfo.setOwnerBirth(bindDevByAppQRCodeRequest.birthday);
                    // Weight, height and gender arrive as strings and are turned into ints with
                    // Integer.valueOf, so they must hold decimal digits.
                    devInfo.setOwnerWeight(Integer.valueOf(bindDevByAppQRCodeRequest.weight));
                    devInfo.setOwnerHeight(Integer.valueOf(bindDevByAppQRCodeRequest.height));
                    devInfo.setWatchPhone(bindDevByAppQRCodeRequest.watchPhoneNo);
                    devInfo.setImei(bindDevByAppQRCodeRequest.watchImei);
                    devInfo.setOwnerGender(Integer.valueOf(bindDevByAppQRCodeRequest.gender));
                    devInfo.setOwnerAvatarImage(bindDevByAppQRCodeRequest.headIcon);
                    devInfo.setQrcode(bindDevByAppQRCodeRequest.qrcode);
                    devInfo.setDevModel(bindDevByAppQRCodeRequest.deviceModel);
                    // Mode 2 marks an app QR-code bind, matching case 2 of submitBindInfo. After
                    // that, whatever AppController reports as the top activity is finished.
                    DevInfoAct.start(devInfo, 2);
                    AppController.getInstance().getTopAct().finish();
                }

                // On failure, the top activity is cast to ZxingCaptureAct and its scanner is
                // restarted with a delay argument of 3500. A toast then reports the failed bind.
                @Override
                public void onFail(int code) {
                    ((ZxingCaptureAct) AppController.getInstance().getTopAct()).scanManager.reScan(3500);
                    ViewUtils.showToast("扫码绑定失败！");
                }
            });
        }
        // The new payload is set before start, so each scan sends its own data.
        bindDevByAppQRCodeRequest.setData(data);
        bindDevByAppQRCodeRequest.start();
    }

    /**
     * 提交绑定信息到服务器
     *
     * @param devInfo
     * @param currentState type(1--扫描快递箱二维码绑定  2--App生成二维码绑定  3-手动输入)
     */
    public void submitBindInfo(DevBindInfo devInfo, File headIcon, int currentState) {
        // The form fields are sent together with the headIcon file by FileUploadRequest.
        Map<String, Object> data = new HashMap<>();
        String url = "";
        // Mode 1 (box scan) posts qrCode and userDeviceBindingId to bind/admin/scan/end. Mode 3
        // (manual) posts teleCode to bind/admin/manual/end instead. Mode 2 returns before the
        // upload. Any other value reaches the upload with an empty map and an empty url.
        switch (currentState) {
            case 1:
                data.put("qrCode", devInfo.getQrcode());
                data.put("deviceID", devInfo.getDeviceId());
                data.put("name", devInfo.getOwnerName());
                // Numeric owner fields are sent as decimal strings, e.g. a height of 120 becomes
                // "120".
                data.put("gender", Integer.toString(devInfo.getOwnerGender()));
                data.put("birthday", devInfo.getOwnerBirth());
                data.put("height", Integer.toString(devInfo.getOwnerHeight()));
                data.put("weight", Integer.toString(devInfo.getOwnerWeight()));
                data.put("watchPhone", devInfo.getWatchPhone());
                data.put("qPhone", devInfo.getqPhone());
                data.put("relation", devInfo.getRelation());
                data.put("userDeviceBindingId", devInfo.getUserDeviceBindingId());
                url = "bind/admin/scan/end";
                break;
            case 2:
                // Mode 2 sends only the device id, qPhone, relation and qrcode through a separate
                // confirm request. The owner profile and headIcon are not sent.
                bindByAppQrCodeConfirnRequest = new BindByAppQrCodeConfirnRequest();
                bindByAppQrCodeConfirnRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                    @Override
                    public void onOK() {
                        doOnBindDevSuccess();
                    }

                    @Override
                    public void onFail(int code) {
                    }
                });
                bindByAppQrCodeConfirnRequest.setParama(devInfo.getDeviceId(), devInfo.getqPhone(), devInfo.getRelation(), devInfo.getQrcode());
                bindByAppQrCodeConfirnRequest.start(AppController.getInstance().getTopAct());
                // Returns so that the file upload below never runs for mode 2.
                return;
            case 3:
                data.put("deviceID", devInfo.getDeviceId());
                data.put("name", devInfo.getOwnerName());
                data.put("gender", Integer.toString(devInfo.getOwnerGender()));
                data.put("birthday", devInfo.getOwnerBirth());
                data.put("height", Integer.toString(devInfo.getOwnerHeight()));
                data.put("weight", Integer.toString(devInfo.getOwnerWeight()));
                data.put("watchPhone", devInfo.getWatchPhone());
                data.put("qPhone", devInfo.getqPhone());
                data.put("relation", devInfo.getRelation());
                data.put("teleCode", devInfo.getTeleCode());
                url = "bind/admin/manual/end";
                break;
        }
        fileUploadRequest = new FileUploadRequest(headIcon, data, url);
        fileUploadRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {

            @Override
            public void onOK() {
                doOnBindDevSuccess();
            }

            @Override
            public void onFail(int code) {
            }
        });
        // The upload is given DevInfoAct.class here, whereas changeBindInfo passes the top
        // activity instance.
        fileUploadRequest.startUpload(DevInfoAct.class);
    }

    /**
     * Shows a toast, pushes message 500 with no payload, then starts HomeAct from the current top
     * activity with the extra bindSuccess set to "success". This method does not finish the
     * current activity itself.
     */
    public void doOnBindDevSuccess() {
        ViewUtils.showToast("绑定成功！");
        MessageBus.getInstance().pushMessage(500, null);
        Activity curAct = AppController.getInstance().getTopAct();
        Intent it = new Intent(curAct, HomeAct.class);
        it.putExtra("bindSuccess", "success");
        ViewUtils.startActivity(it, curAct);
    }

    /**
     * 修改绑定信息
     *
     * @param devInfo
     */
    public void changeBindInfo(DevBindInfo devInfo, File headIcon) {
        Map<String, Object> data = new HashMap<>();
        String url = "change/tracker";
        // A value of 0 sends only deviceID, qPhone and relation. Any other value also sends the
        // full owner profile and userDeviceBindingId. Both cases post to change/tracker with the
        // avatar file.
        if (devInfo.getIsAdmin() == 0) {
            data.put("deviceID", devInfo.getDeviceId());
            data.put("qPhone", devInfo.getqPhone());
            data.put("relation", devInfo.getRelation());
        } else {
            data.put("deviceID", devInfo.getDeviceId());
            data.put("name", devInfo.getOwnerName());
            data.put("gender", Integer.toString(devInfo.getOwnerGender()));
            data.put("birthday", devInfo.getOwnerBirth());
            data.put("height", Integer.toString(devInfo.getOwnerHeight()));
            data.put("weight", Integer.toString(devInfo.getOwnerWeight()));
            data.put("watchPhone", devInfo.getWatchPhone());
            data.put("qPhone", devInfo.getqPhone());
            data.put("relation", devInfo.getRelation());
            data.put("userDeviceBindingId", devInfo.getUserDeviceBindingId());
        }
        fileUploadRequest = new FileUploadRequest(headIcon, data, url);
        fileUploadRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                // On success, message 500 is pushed (as after a bind) and the top activity is
                // finished rather than navigating to HomeAct.
                ViewUtils.showToast("修改信息成功！");
                MessageBus.getInstance().pushMessage(500, null);
                AppController.getInstance().getTopAct().finish();
            }

            @Override
            public void onFail(int code) {
            }
        });
        fileUploadRequest.startUpload(AppController.getInstance().getTopAct());
    }

    /**
     * 通过扫码盒绑定
     *
     * @param eImei
     */
    public void bindByBox(String eImei) {
        // Lazily created and reused, as in bindByAppQRCode.
        if (bindDevByScanPacBoxRequest == null) {
            bindDevByScanPacBoxRequest = new BindDevByScanPacBoxRequest();
            bindDevByScanPacBoxRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
                @Override
                public void onOK() {
                    DevBindInfo devInfo = new DevBindInfo();
                    // Fills only device-side fields. userDeviceBindingId is kept because case 1 of
                    // submitBindInfo sends it back.
                    devInfo.setUserDeviceBindingId(bindDevByScanPacBoxRequest.getUserDeviceBindingId());
                    devInfo.setImei(bindDevByScanPacBoxRequest.getWatchImei());
                    devInfo.setDeviceId(bindDevByScanPacBoxRequest.getDeviceID());
                    devInfo.setWatchPhone(bindDevByScanPacBoxRequest.getWatchPhoneNo());
                    devInfo.setQrcode(bindDevByScanPacBoxRequest.qrcode);
                    devInfo.setDevModel(bindDevByScanPacBoxRequest.deviceModel);
                    // Mode 1 marks a packing-box scan, matching case 1 of submitBindInfo.
                    DevInfoAct.start(devInfo, 1);
                    AppController.getInstance().getTopAct().finish();
                }

                // On failure, the scanner restarts with a delay argument of 1500 and no toast is
                // shown.
                @Override
                public void onFail(int code) {
                    ((ZxingCaptureAct) AppController.getInstance().getTopAct()).scanManager.reScan(1500);
                }
            });
        }
        bindDevByScanPacBoxRequest.setEimei(eImei);
        bindDevByScanPacBoxRequest.start();
    }

    /**
     * Returns true only when the text parses as a JSON object whose "data" member
     * StringUtil.isNull does not reject. optString gives "" for a missing key, and non-JSON text
     * throws JSONException, which yields false.
     */
    public boolean isAppQrCode(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String bindData = json.optString("data");
            if (!StringUtil.isNull(bindData)) {
                return true;
            }
        } catch (JSONException e) {

        }
        return false;
    }

    /**
     * Returns everything after the first "&c=" up to the end of the string, so any later
     * parameters are included. For example, "id=7&c=AB12" finds the tag at index 4 and returns the
     * text from index 7, "AB12". The result is "" for null or empty input or when the tag is
     * missing.
     */
    public static String getEimei(String qrcode) {
        String eimei = "";
        if (!StringUtil.isNull(qrcode)) {
            String tag = "&c=";
            int tagIndex = qrcode.indexOf(tag);
            if (tagIndex != -1) {
                // The 3 skips past the three characters of the tag.
                eimei = qrcode.substring(tagIndex + 3, qrcode.length());
            }
        }
        return eimei;
    }

    /**
     * Applies the same test as isAppQrCode but returns the "data" string, or null otherwise, so
     * isAppQrCode(x) holds exactly when this returns non-null.
     */
    public String getBindDataByAppQrCode(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String bindData = json.optString("data");
            if (!StringUtil.isNull(bindData)) {
                return bindData;
            }
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * 解绑
     *
     * @param deviceID
     * @param callBack
     */
    public void unBindDevice(final String deviceID, final CallBack callBack) {
        // A new request is built for each call, carrying the device id.
        unbindDevRequest = new UnbindDevRequest(deviceID);
        unbindDevRequest.setOnResponseStateListener(new BaseRequest.ResponseStateListener() {
            @Override
            public void onOK() {
                // On success, the device is removed from the locally stored device list, message
                // 500 is pushed, and the optional callback is called with null. onFail is empty,
                // so nothing here reacts to failure.
                LoginHelper.updataDevList(deviceID);
                MessageBus.getInstance().pushMessage(500, null);
                if (callBack != null) {
                    callBack.onCall(null);
                }
            }

            @Override
            public void onFail(int code) {
            }
        });
        // Of the requests in this class, only the unbind request sets this flag to true.
        unbindDevRequest.setIsShowErrorInfo(true);
        unbindDevRequest.start();
    }
}
