/*
 * Carries one device binding as parsed by Gson: device identifiers, the owner's profile, and
 * binding details such as relation, bind date and binding id. Fields marked @SerializedName take
 * their JSON key from the annotation, for example devModel reads deviceModel and ownerName reads
 * name. The rest use their own field name as the key, so renaming an unannotated field changes
 * which JSON key it matches. The getters and setters only copy values and do no checks.
 */
package com.mirotix.android.model;

import com.google.gson.annotations.SerializedName;

public class DevBindInfo {
    private String deviceId;
    private String imei;
    private String ccid;
    @SerializedName("deviceModel")
    private String devModel;
    private String watchPhone;
    /**
     * When the JSON has no activeStatus key the value stays -1, because Gson builds the object
     * through the implicit no-arg constructor and so keeps this initializer. The other int fields
     * stay 0 in that case, so a missing gender, height or weight looks the same as a sent 0.
     */
    private int activeStatus = -1;
    @SerializedName("activeRemarks")
    private String remarks;
    @SerializedName("name")
    private String ownerName;
    @SerializedName("birth")
    private String ownerBirth;
    @SerializedName("gender")
    private int ownerGender;
    @SerializedName("height")
    private int ownerHeight;
    @SerializedName("weight")
    private int ownerWeight;
    /**
     * Declared as int rather than boolean, so the JSON value has to be numeric for Gson to read
     * it.
     */
    @SerializedName("isAdmin")
    private int isAdmin;
    @SerializedName("avatarImage")
    private String ownerAvatarImage;
    /**
     * With no annotation this is read from the JSON key qPhone; the accessors getqPhone and
     * setqPhone keep the lower-case q.
     */
    private String qPhone;
    private String relation;
    /**
     * Kept as the raw string from the JSON; no date parsing or format check happens here.
     */
    private String bindDate;
    private String userDeviceBindingId;
    private String teleCode;
    private String qrcode;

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

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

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

    public String getqPhone() {
        return qPhone;
    }

    public void setqPhone(String qPhone) {
        this.qPhone = qPhone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getUserDeviceBindingId() {
        return userDeviceBindingId;
    }

    public void setUserDeviceBindingId(String userDeviceBindingId) {
        this.userDeviceBindingId = userDeviceBindingId;
    }

    public String getBindDate() {
        return bindDate;
    }

    public void setBindDate(String bindDate) {
        this.bindDate = bindDate;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
