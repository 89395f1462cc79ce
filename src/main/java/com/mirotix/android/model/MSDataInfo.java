package com.mirotix.android.model;

/**
 * 民生卡话费/流量信息: "amounts" of the balance query, the other fields from the first entry of "remainResourceDtoList". Values are kept as the text the server sends (resources in KB).
 */
public class MSDataInfo {
    //余额
    private String amounts;
    //总流量
    private String totalResource;
    //已用流量
    private String usedResource;
    //生效日期
    private String effDate;
    //失效日期
    private String expDate;

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public String getTotalResource() {
        return totalResource;
    }

    public void setTotalResource(String totalResource) {
        this.totalResource = totalResource;
    }

    public String getUsedResource() {
        return usedResource;
    }

    public void setUsedResource(String usedResource) {
        this.usedResource = usedResource;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }
}
