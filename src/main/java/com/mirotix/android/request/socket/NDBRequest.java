/*
 * Asks for one device's combined data snapshot and unpacks the reply into a Data holder.
 * setDeviceID supplies the only parameter. The reply is identified as VDB rather than NDB and is
 * handed to fire, which decodes five nested JSON objects through GsonParser and reads four plain
 * numbers. Callers read the result from the public data field once fire has run.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.BloodPressureInfo;
import com.mirotix.android.model.HRSettingInfo;
import com.mirotix.android.model.HeartRateInfo;
import com.mirotix.android.model.SitAlarmInfo;
import com.mirotix.android.model.SleepInfo;
import com.mirotix.android.util.GsonParser;

import org.json.JSONObject;

public class NDBRequest extends Request {
    /**
     * Null until the first reply, and replaced by a fresh Data on every reply.
     */
    public Data data;

    public void setDeviceID(String deviceID) {
        addParamas("deviceID", deviceID);
    }

    @Override
    public String getRequestCmd() {
        return "NDB";
    }

    @Override
    public String getRespCmd() {
        return "VDB";
    }

    @Override
    public void fire(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // Data is assigned before any field is parsed. If a later step throws, data is
            // non-null but holds only the values set before the failure: a sleep parse failure,
            // for example, leaves blood pressure and heart rate set but no sleep data.
            data = new Data();
            // optString turns each nested object back into JSON text for getBean; a missing key
            // gives an empty string instead.
            data.setBpData(GsonParser.getInstance().getBean(jsonObject.optString("pressureData"), BloodPressureInfo.class));
            data.setHrData(GsonParser.getInstance().getBean(jsonObject.optString("beatData"), HeartRateInfo.class));
            data.setSleepData(GsonParser.getInstance().getBean(jsonObject.optString("sleepData"), SleepInfo.class));
            data.setSitAlarmSettings(GsonParser.getInstance().getBean(jsonObject.optString("sitSetting"), SitAlarmInfo.class));
            data.setHrSettings(GsonParser.getInstance().getBean(jsonObject.optString("HRSetting"), HRSettingInfo.class));
            // optInt and optLong return 0 for absent or non-numeric keys, so a 0 here cannot be
            // told apart from a reported zero.
            data.setBpMode(jsonObject.optInt("BPMode"));
            data.setEcgSwitch(jsonObject.optInt("ecgSwitch"));
            data.setStep(jsonObject.optLong("step"));
            // target is read as an int but stored in a long field, so it never exceeds the int
            // range.
            data.setTarget(jsonObject.optInt("target"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getRequestType() {
        return 1;
    }


    /**
     * Plain holder for the decoded snapshot; its fields are package-private, so code outside the
     * package reaches them only through the accessors.
     */
    public static class Data {
        BloodPressureInfo bpData;
        SleepInfo sleepData;
        HeartRateInfo hrData;
        SitAlarmInfo sitAlarmSettings;
        HRSettingInfo hrSettings;
        int bpMode;
        int ecgSwitch;
        long step;
        long target;


        public long getTarget() {
            return target;
        }

        public void setTarget(long target) {
            this.target = target;
        }

        public BloodPressureInfo getBpData() {
            return bpData;
        }

        public void setBpData(BloodPressureInfo bpData) {
            this.bpData = bpData;
        }

        public SleepInfo getSleepData() {
            return sleepData;
        }

        public void setSleepData(SleepInfo sleepData) {
            this.sleepData = sleepData;
        }

        public HeartRateInfo getHrData() {
            return hrData;
        }

        public void setHrData(HeartRateInfo hrData) {
            this.hrData = hrData;
        }

        public SitAlarmInfo getSitAlarmSettings() {
            return sitAlarmSettings;
        }

        public void setSitAlarmSettings(SitAlarmInfo sitAlarmSettings) {
            this.sitAlarmSettings = sitAlarmSettings;
        }

        public HRSettingInfo getHrSettings() {
            return hrSettings;
        }

        public void setHrSettings(HRSettingInfo hrSettings) {
            this.hrSettings = hrSettings;
        }

        public int getBpMode() {
            return bpMode;
        }

        public void setBpMode(int bpMode) {
            this.bpMode = bpMode;
        }

        public int getEcgSwitch() {
            return ecgSwitch;
        }

        public void setEcgSwitch(int ecgSwitch) {
            this.ecgSwitch = ecgSwitch;
        }

        public long getStep() {
            return step;
        }

        public void setStep(long step) {
            this.step = step;
        }
    }
}
