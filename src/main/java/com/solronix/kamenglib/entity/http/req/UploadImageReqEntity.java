/*
 * Image upload request: the order id, the Base64 image text and an image-kind code, over the base
 * header with the caller's iccid.
 */
package com.solronix.kamenglib.entity.http.req;

import android.content.Context;

/**
 * 上传图片实体
 */
public class UploadImageReqEntity extends BaseReqEntity {
    private String sysOrderId;//系统订单ID
    private String img;//Base64加密后的图片信息
    private String imgNo;//图片类型  00 手持身份证正面照片 01 照片 02 补卡单

    /**
     * iccid is the last argument here but the second in CheckAlivenessResultReqEntity. img holds
     * the whole Base64 string, so a large image makes this object large.
     */
    public UploadImageReqEntity(Context context, String sysOrderId, String img, String imgNo, String iccid) {
        super(context, iccid);
        this.sysOrderId = sysOrderId;
        this.img = img;
        this.imgNo = imgNo;
    }

    public String getImg() {
        return img;
    }

    public String getImgNo() {
        return imgNo;
    }

    public String getSysOrderId() {
        return sysOrderId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgNo(String imgNo) {
        this.imgNo = imgNo;
    }

    public void setSysOrderId(String sysOrderId) {
        this.sysOrderId = sysOrderId;
    }
}
