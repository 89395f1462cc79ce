/*
 * Holds one watch device's data, filled from JSON by Gson through the @SerializedName keys, plus a
 * Bluetooth state kept only in memory. The static isBleDevice and the equals override decide how a
 * device is classified and matched using devModel and deviceId. The nested OwnerInfo holds the
 * wearer's profile and works out an age from its birth string. getName joins the model and name
 * into the label that the device list shows.
 */
package com.mirotix.android.model;

import com.google.gson.annotations.SerializedName;
import com.mirotix.android.connection.bluetooth.blecore.State;
import com.mirotix.android.util.StringUtil;
import com.mirotix.android.util.TimeUtil;

import java.util.Calendar;

/**
 * 手表设备数据模型
 */

public class DevInfo {
    /**
     * Model codes compared against devModel by isBleDevice, equals and DeviceListPopup's click
     * handlers, so a device is classified by this exact string.
     */
    public static final String MODEL_YN01 = "YN01";
    public static final String MODEL_LE01 = "LE01";
    public static final String MODEL_LW01 = "LW01";
    public static final String MODEL_SPORT09 = "SPORT09";
    /**
     * Matching is done by the value "LE6", so any device whose devModel is "LE6" is handled as
     * this model.
     */
    public static final String MODEL_SPORTL5 = "LE6";
    /**
     * Values for isAdmin, which is read from the "isroot" key.
     */
    public static final int ADMIN = 1;
    public static final int NOT_ADMIN = 0;
    //设备分享邀请码未激活
    public static final int DEV_STATE_ACTIVATE_FAILED = 15; //分享码无效
    /**
     * Activation states for activeStatus; the field starts at -1, which matches none of these
     * until a value is set or parsed.
     */
    public static final int DEV_STATE_ACTIVATING = 31;//待激活
    public static final int DEV_STATE_UNACTIVATED = 0;//手表第一次连接未生成激活码
    //设备分享加入已激活
    public static final int DEV_STATE_READY = 127;//已就绪
    public static final int DEV_STATE_WAIT_ONLINE = 63;//等待上线
    /**
     * transient, so Gson neither reads nor writes it; it starts at DISCONNECT and only
     * setBluetoothState changes it.
     */
    private transient State bluetoothState = State.DISCONNECT;
    //设备信息
    private DevVersionInfo devVersionInfo;
    /**
     * The main identity used by equals; an id that StringUtil.isNull rejects never matches, so
     * such devices match only through the model rules.
     */
    private String deviceId;
    private String imei;
    private String ccid;
    //设备型号
    @SerializedName("deviceModel")
    private String devModel;
    //手表绑定手机
    @SerializedName("watchphone")
    private String watchPhone;
    //授权手机
    private String qPhone;
    //激活状态
    private int activeStatus = -1;
    //设备备注
    @SerializedName("activeRemarks")
    private String remarks;
    //分享管理者标记
    @SerializedName("isroot")
    private int isAdmin;
    //设备使用者头像
    @SerializedName("avatarImage")
    private String ownerAvatarImage;
    //设备使用者信息
    @SerializedName("owner")
    private OwnerInfo ownerInfo;
    //设备名
    private String name;
    // 信号强度
    private int signal;
    // 电量值
    private int power;
    private String address;
    //步数目标
    private long deviceStepTarget;

    public long getDeviceStepTarget() {
        return deviceStepTarget;
    }

    public void setDeviceStepTarget(long deviceStepTarget) {
        this.deviceStepTarget = deviceStepTarget;
    }

    public DevInfo() {
    }

    /**
     * Sets only the model; name stays null, so getName on such an instance returns e.g.
     * "LE01_null".
     */
    public DevInfo(String model) {
        devModel = model;
    }

    public DevVersionInfo getDevVersionInfo() {
        return devVersionInfo;
    }

    public void setDevVersionInfo(DevVersionInfo devVersionInfo) {
        this.devVersionInfo = devVersionInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public String getWatchPhone() {
        return watchPhone;
    }

    public void setWatchPhone(String watchPhone) {
        this.watchPhone = watchPhone;
    }

    public String getqPhone() {
        return qPhone;
    }

    public void setqPhone(String qPhone) {
        this.qPhone = qPhone;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getOwnerAvatarImage() {
        return ownerAvatarImage;
    }

    public void setOwnerAvatarImage(String ownerAvatarImage) {
        this.ownerAvatarImage = ownerAvatarImage;
    }

    public State getBluetoothState() {
        return bluetoothState;
    }

    public void setBluetoothState(State bluetoothState) {
        this.bluetoothState = bluetoothState;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public OwnerInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(OwnerInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    /**
     * Builds the label from the model, an underscore and the raw name, e.g. model "LE01" and name
     * "Tom" give "LE01_Tom"; a null part is printed as "null". DeviceListPopup shows this value in
     * each row.
     */
    public String getName() {
        return getDevModel() + "_" + name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // Leaves out name, signal, power, address, qPhone and deviceStepTarget.
        return "DevInfo{" +
                "bluetoothState=" + bluetoothState +
                ", deviceId='" + deviceId + '\'' +
                ", imei='" + imei + '\'' +
                ", ccid='" + ccid + '\'' +
                ", devModel='" + devModel + '\'' +
                ", watchPhone='" + watchPhone + '\'' +
                ", activeStatus=" + activeStatus +
                ", remarks='" + remarks + '\'' +
                ", isAdmin=" + isAdmin +
                ", ownerAvatarImage='" + ownerAvatarImage + '\'' +
                ", ownerInfo=" + ownerInfo +
                ", devVersionInfo=" + devVersionInfo +
                '}';
    }

    /**
     * True only for LE01 or YN01; a null device or a null model gives false, because the constant
     * is the receiver of equals.
     */
    public static boolean isBleDevice(DevInfo devInfo) {
        return devInfo != null && (DevInfo.MODEL_LE01.equals(devInfo.getDevModel()) || DevInfo.MODEL_YN01.equals(devInfo.getDevModel()));
    }


    /**
     * Wearer profile parsed from the "owner" object; its fields are mapped from shorter JSON keys
     * such as "name" and "birth".
     */
    public static class OwnerInfo {
        //qq号码
        @SerializedName("qPhone")
        private String qPhone;
        //昵称
        @SerializedName("name")
        private String ownerName;
        //出生日期
        @SerializedName("birth")
        private String ownerBirth;
        //性别
        @SerializedName("gender")
        private int ownerGender;
        //身高
        @SerializedName("height")
        private int ownerHeight;
        //体重
        @SerializedName("weight")
        private int ownerWeight;

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getOwnerBirth() {
            return ownerBirth;
        }

        public void setOwnerBirth(String ownerBirth) {
            this.ownerBirth = ownerBirth;
        }

        public int getOwnerGender() {
            return ownerGender;
        }

        public void setOwnerGender(int ownerGender) {
            this.ownerGender = ownerGender;
        }

        public int getOwnerHeight() {
            return ownerHeight;
        }

        public void setOwnerHeight(int ownerHeight) {
            this.ownerHeight = ownerHeight;
        }

        public int getOwnerWeight() {
            return ownerWeight;
        }

        public void setOwnerWeight(int ownerWeight) {
            this.ownerWeight = ownerWeight;
        }

        public String getqPhone() {
            return qPhone;
        }

        public void setqPhone(String qPhone) {
            this.qPhone = qPhone;
        }

        /**
         * Counts whole calendar years only and ignores month and day, so a birth in December of
         * year N checked in January of year N+24 gives 24, not 23; a null birth gives 0.
         */
        public int getOwnerAge() {
            int age = 0;
            if (getOwnerBirth() != null) {
                // Birth must be in "yyyy-MM-dd" form for TimeUtil to turn it into epoch
                // milliseconds.
                long birth = TimeUtil.getLongTime(getOwnerBirth(), "yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(birth);
                int birthYear = calendar.get(Calendar.YEAR);

                // Reuses the same Calendar and resets it to now, so the two YEAR reads use the
                // same default time zone.
                calendar.setTimeInMillis(System.currentTimeMillis());
                int currentYear = calendar.get(Calendar.YEAR);
                age = currentYear - birthYear;
            }

            return age;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj instanceof DevInfo) {
            DevInfo comparedDev = (DevInfo) obj;
            // Three ways to match: both ids are present and equal; both models are SPORT09; or
            // both models are "LE6". So two SPORT09 or two LE6 entries count as the same device
            // even when their ids differ. Other models need matching ids.
            if ((!StringUtil.isNull(getDeviceId())
                    && !StringUtil.isNull(comparedDev.getDeviceId())
                    && getDeviceId().equals(comparedDev.getDeviceId()))
                    || (MODEL_SPORT09.equals(getDevModel()) && getDevModel().equals(comparedDev.getDevModel()))
                    || (MODEL_SPORTL5.equals(getDevModel()) && getDevModel().equals(comparedDev.getDevModel()))
                    ) {
                isEqual = true;
            }
        }
        return isEqual;
    }
}
