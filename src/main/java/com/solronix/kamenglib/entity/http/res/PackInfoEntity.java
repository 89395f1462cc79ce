/*
 * One selectable add-on package in PackageSelectionEntity's selPackInfo list, with its code,
 * title, standard and fee level; the full detail sits in a SelPackInfoDetailEntity.
 */
package com.solronix.kamenglib.entity.http.res;

public class PackInfoEntity {
    private String code;
    private String title;
    private String standard;
    /**
     * Stays null until set, so a call like getInfo().getDescription() needs a null check first.
     */
    private SelPackInfoDetailEntity info;
    /** 费用描述：该套餐的费用级别，0：0元，1：10元以下，2：10元 */
    private String feeDescribe;

    public String getCode() {
        return code;
    }

    public String getFeeDescribe() {
        return feeDescribe;
    }

    public SelPackInfoDetailEntity getInfo() {
        return info;
    }

    public String getStandard() {
        return standard;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFeeDescribe(String feeDescribe) {
        this.feeDescribe = feeDescribe;
    }

    public void setInfo(SelPackInfoDetailEntity info) {
        this.info = info;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
