/*
 * Shared base of the order responses CardPanelEntity, PackageSelectionEntity and PayInfoEntity.
 * Its fields are protected, so those subclasses can read them directly, and a check of orderResult
 * works the same for any of them.
 */
package com.solronix.kamenglib.entity.http.res;

/**
 * 用于存放订单的基本信息
 */
public class OrderBaseInfo {
    protected String orderResult;//订单结果 00 正常  01 当地不能办理  02 终止业务 03 订单失效(失败原因在errMsg中) 04 订单失效 05 正常
    protected String phone;//手机号
    protected String validTime;//订单有效时间

    public String getOrderResult() {
        return orderResult;
    }

    public String getPhone() {
        return phone;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setOrderResult(String orderResult) {
        this.orderResult = orderResult;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
