/*
 * Payment status of an order: the inherited order fields plus a payResult code and the amount
 * paid, both kept as strings with no check of the code.
 */
package com.solronix.kamenglib.entity.http.res;

/**
 * 支付信息实体
 */
public class PayInfoEntity extends OrderBaseInfo {
    private String payResult;//成功失败 00：费用未支付 01：成功 02：失败
    private String payMoney;//支付金额

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayResult() {
        return payResult;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }
}
