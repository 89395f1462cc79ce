/*
 * Extends the callback base with a sysOrderId and ID card name, number and address strings.
 */
package com.solronix.kamenglib.entity.web;

import android.content.Context;

/**
 * 上传信息成功回调
 */
public class UploadInfoCallBackEntity extends CallBackBaseEntity{
    private String sysOrderId;
    private String idCardName;
    private String idCardNo;
    private String idCardAddress;

    /**
     * super(context) runs first and fills appId, uid, token and timestamp. The token is built
     * without these four arguments, so changing them later through the setters leaves it as it
     * was. The three ID card strings come in the order name, number, address, and swapping two
     * still compiles.
     */
    public UploadInfoCallBackEntity(Context context,String sysOrderId, String idCardName, String idCardNo, String idCardAddress) {
        super(context);
        this.sysOrderId = sysOrderId;
        this.idCardName = idCardName;
        this.idCardNo = idCardNo;
        this.idCardAddress = idCardAddress;
    }

    public String getIdCardAddress() {
        return idCardAddress;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getSysOrderId() {
        return sysOrderId;
    }

    public void setIdCardAddress(String idCardAddress) {
        this.idCardAddress = idCardAddress;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setSysOrderId(String sysOrderId) {
        this.sysOrderId = sysOrderId;
    }
}
