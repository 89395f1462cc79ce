/*
 * Card-writing panel data: the order result, phone and validity inherited from OrderBaseInfo, plus
 * the city name and the number level.
 */
package com.solronix.kamenglib.entity.http.res;

/**
 * 写卡信息实体
 * intent: 查询写卡面板信息
 */
public class CardPanelEntity extends OrderBaseInfo {
    private String cityName;//城市名称
    private String numberLevel;//号码等级

    public String getCityName() {
        return cityName;
    }

    public String getNumberLevel() {
        return numberLevel;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setNumberLevel(String numberLevel) {
        this.numberLevel = numberLevel;
    }
}
