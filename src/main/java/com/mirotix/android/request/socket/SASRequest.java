/*
 * Fetches a device's settings. fire reads deviceID and a data string from the reply, then parses
 * that string a second time as JSON. It fills a Data holder with bell mode, step target, whitelist
 * switch, software version and two nested setting objects. Data is built only when the data string
 * is non-empty, so callers must null-check data before use.
 */
package com.mirotix.android.request.socket;

import com.mirotix.android.connection.socket.request.Request;
import com.mirotix.android.model.POSSettingInfo;
import com.mirotix.android.model.QTSettingInfo;
import com.mirotix.android.util.AppException;
import com.mirotix.android.util.GsonParser;
import com.mirotix.android.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设置
 */
public class SASRequest extends Request {

    /**
     * Left null when the reply has no data text or that text fails to parse as JSON.
     */
    public Data data;
    public String deviceID;
    /**
     * Raw JSON text of the reply's data member, kept even if decoding it later fails.
     */
    public String settingsData;

    public SASRequest(String deviceID) {
        addParamas("deviceID", deviceID);
    }

    /**
     * Used together with setDeviceID; without that call this class adds no deviceID.
     */
    public SASRequest() {
    }

    public void setDeviceID(String deviceID) {
        addParamas("deviceID",deviceID);
    }

    @Override
    protected boolean isShowLoadingDialog() {
        return false;
    }

    @Override
    public String getRequestCmd() {
        return "SAS";
    }

    @Override
    public String getRespCmd() {
        return "AAS";
    }

    @Override
    public void fire(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            deviceID = jsonObject.optString("deviceID");
            settingsData = jsonObject.optString("data");
            if (!StringUtil.isNull(settingsData)) {
                JSONObject jsonContent = new JSONObject(settingsData);
                data = new Data();
                data.setBellmode(jsonContent.optInt("bellmode"));
                // The -1 default marks a missing steptarget, so a reported target of 0 stays
                // distinguishable from an absent one.
                data.setStepTarget(jsonContent.optLong("steptarget",-1));
                // The reply key is spelled perssionswitch; renaming it here would make the switch
                // read as 0.
                data.setWhiteListSwitch(jsonContent.optInt("perssionswitch"));
                data.setSoftVersion(jsonContent.optString("softVerName"));
                // If getBean throws here, quietTimeSettings is never set, yet data already points
                // to the partly filled holder.
                data.setPosSettings(GsonParser.getInstance().getBean(jsonContent.optString("posSetting"), POSSettingInfo.class));
                data.setQuietTimeSettings(GsonParser.getInstance().getBean(jsonContent.optString("quietTime"), QTSettingInfo.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (AppException e) {
            // An AppException from either getBean call is only logged; the plain fields read
            // earlier stay set.
            e.printStackTrace();
        }

    }


    @Override
    public int getRequestType() {
        return 1;
    }

    /**
     * Its fields are public as well as exposed through accessors, so callers may read them either
     * way.
     */
    public static class Data {
        public int bellmode;
        public long stepTarget;
        public int whiteListSwitch;
        public String softVersion;
        public POSSettingInfo posSettings;
        public QTSettingInfo quietTimeSettings;

        public int getBellmode() {
            return bellmode;
        }

        public void setBellmode(int bellmode) {
            this.bellmode = bellmode;
        }

        public long getStepTarget() {
            return stepTarget;
        }

        public void setStepTarget(long stepTarget) {
            this.stepTarget = stepTarget;
        }

        public int getWhiteListSwitch() {
            return whiteListSwitch;
        }

        public void setWhiteListSwitch(int whiteListSwitch) {
            this.whiteListSwitch = whiteListSwitch;
        }

        public String getSoftVersion() {
            return softVersion;
        }

        public void setSoftVersion(String softVersion) {
            this.softVersion = softVersion;
        }

        public POSSettingInfo getPosSettings() {
            return posSettings;
        }

        public void setPosSettings(POSSettingInfo posSettings) {
            this.posSettings = posSettings;
        }

        public QTSettingInfo getQuietTimeSettings() {
            return quietTimeSettings;
        }

        public void setQuietTimeSettings(QTSettingInfo quietTimeSettings) {
            this.quietTimeSettings = quietTimeSettings;
        }
    }
}
