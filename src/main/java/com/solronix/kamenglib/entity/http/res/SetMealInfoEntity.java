/*
 * Main plan shown on the selection page through PackageSelectionEntity.packInfo. It holds the
 * plan's code, title, standard, a fee level, a 4G marker and a PackageDescriptionEntity with the
 * allowance and fee text.
 */
package com.solronix.kamenglib.entity.http.res;

public class SetMealInfoEntity {
    private String code;
    private String title;
    private String standard;
    /**
     * intent: 封装套餐描述相关信息
     */
    private PackageDescriptionEntity info;
    /**
     * A string, not a boolean, and its allowed values are not stated, so compare it as text.
     */
    private String is4G;
    /**费用描述：该套餐的费用级别，0：0元，1：10元以下，2：10元*/
    private String feeDescribe;

    public String getCode() {
        return code;
    }

    public String getFeeDescribe() {
        return feeDescribe;
    }

    public PackageDescriptionEntity getInfo() {
        return info;
    }

    public String getIs4G() {
        return is4G;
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

    public void setInfo(PackageDescriptionEntity info) {
        this.info = info;
    }

    public void setIs4G(String is4G) {
        this.is4G = is4G;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
