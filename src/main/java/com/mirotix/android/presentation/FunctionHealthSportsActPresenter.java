/*
 * Presenter for the health and sports screen: step counts for a chosen day, a live heart rate, and
 * the daily step target. From setView on, it listens for SYR pushes carrying a live heart rate.
 * getHealthData re-asks for the rate only when the selected day is today and the last request is
 * at least 10 s old. STP, SYT and SZS requests are built lazily, kept in fields and reused. Step
 * and target results meet in stpRequest, whose step and target fields the view refreshes from.
 */
package com.mirotix.android.presentation;

import com.mirotix.android.activity.FunctionHealthSportsAct;
import com.mirotix.android.connection.socket.receiver.PushMessageReceiver;
import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.request.socket.STPRequest;
import com.mirotix.android.request.socket.SYTRequest;
import com.mirotix.android.request.socket.SZSRequest;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;
import com.mirotix.android.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FunctionHealthSportsActPresenter implements Presenter<FunctionHealthSportsAct> {
    private FunctionHealthSportsAct view;
    private DevInfo devInfo;
    STPRequest stpRequest;
    SYTRequest sytRequest;
    SZSRequest szsRequest;
    public FunctionHealthSportsActPresenter(DevInfo devInfo) {
        this.devInfo = devInfo;
    }
    @Override
    public void setView(FunctionHealthSportsAct view) {
        this.view = view;
        // The push receiver is registered here, so it needs a view and is added once per setView
        // call.
        init();
    }

    private void init() {
        registerHeartRateDataReceiver();
    }
    private void registerHeartRateDataReceiver(){
        PushMessageReceiver realTimeHeartRateReceiver = new PushMessageReceiver() {

            @Override
            public void onReceive(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String deviceID = jsonObject.optString("deviceID");
                    // A push without a deviceID counts for any device, as in the other monitor
                    // screens.
                    if(StringUtil.isNull(deviceID)||devInfo.getDeviceId().equals(deviceID)){
                        int result = jsonObject.optInt("data");
                        // Readings of zero or below, or a missing data field (optInt gives 0), are
                        // ignored, so the display keeps its last value.
                        if(result>0){
                            view.showHeartRateMonitorResult(1, result, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public String getRespCmd() {
                // This ties the receiver to pushes whose command is SYR.
                return "SYR";
            }

        };

        realTimeHeartRateReceiver.register(view);
    }

    public void getHealthData() {
        // Heart-rate polling happens only while the selected day, in yyyyMMdd form, is today.
        if(TimeUtil.isToDay(view.getSelectTime(), "yyyyMMdd")){
            if(stpRequest!= null&&(System.currentTimeMillis()-stpRequest.getRequestTime())>= stpRequest.getRequestInterval()){
            }
            // This throttles to the 10 s interval set below. For example, after a request at t, a
            // call at t+4 s skips and one at t+12 s sends again.
            if(sytRequest== null||(System.currentTimeMillis()-sytRequest.getRequestTime())>= sytRequest.getRequestInterval()){
                getRealTimeHeartRateData();
            }

        }
    }
    public void getStepData(String selectTime) {
        if(!StringUtil.isNull(selectTime)){
            if(stpRequest== null){
                stpRequest = new STPRequest();
                stpRequest.setShowErrorInfo(false);
                // The 15 s interval is stored on the request, but getStepData sends whenever it is
                // called.
                stpRequest.setRequestInterval(15*1000L);
                stpRequest.setOnResponseListener(new Request.OnResponseListener() {
                    @Override
                    public void onSucces() {
                        // A response is shown only if its day is still the selected one, so a late
                        // answer for a day the user left is dropped.
                        if(view.getSelectTime().equals(stpRequest.stepTime)){
                            view.refreshStepInfo(1, stpRequest.step);
                        }

                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        view.refreshStepInfo(0, null);
                    }
                });
            }
            if(!selectTime.equals(view.getSelectTime())){
                // When the day changes, the step display is cleared to 0 first. The compare runs
                // before updateCalendarView is told the new day.
                view.refreshStepInfo(0, 0l);
            }
            view.updateCalendarView(selectTime);
            // One request object is reused, so each call overwrites its parameters before start.
            stpRequest.setRequestParam(devInfo.getDeviceId(), selectTime);
            stpRequest.start(view);
        }

    }
    public void getRealTimeHeartRateData() {
        if(sytRequest== null){
            sytRequest = new SYTRequest(devInfo.getDeviceId());
            sytRequest.setShowErrorInfo(false);
            sytRequest.setRequestInterval(10*1000L);
            sytRequest.setOnResponseListener(new Request.OnResponseListener() {
                // Success is not used: the actual rate arrives later as an SYR push, handled by
                // the receiver registered in init.
                @Override
                public void onSucces() {

                }

                @Override
                public void onFaild(String errorMsg) {
                    // Only failures reach the view here, as state 0 with the error text.
                    view.showHeartRateMonitorResult(0, 0, errorMsg);
                }
            });

        }
        sytRequest.start(view);

    }

    /**
     * The listener is attached once, when the request is first built. Later calls only change the
     * target and resend.
     */
    public void setStepTarget(long target) {
        if(szsRequest== null){
            szsRequest = new SZSRequest();
            szsRequest.setOnResponseListener(new Request.OnResponseListener() {
                @Override
                public void onSucces() {
                    // The toast is shown only after the device confirms the target, never on the
                    // send itself.
                    ViewUtils.showToast("设置目标步数成功");
                    // The confirmed target goes to the device the step display reads it from.
                    // This reads stpRequest, so getStepData must have run before a target is set.
                    stpRequest.target = szsRequest.target;
                    devInfo.setDeviceStepTarget(szsRequest.target);
                    view.refreshStepInfo(1, stpRequest.step);
                }

                @Override
                public void onFaild(String errorMsg) {

                }
            });

        }
        szsRequest.setRequestParam(devInfo.getDeviceId(), target);
        szsRequest.start(view);
    }
}
