/*
 * Wraps a single balance value, kept as the string received rather than as a number.
 */
package com.solronix.kamenglib.entity.http.res;

/**
 * 空中余额实体类
 */
public class GetBalanceRespEntity {
    private String restFee;//用户的空中余额

    public String getRestFee() {
        return restFee;
    }

    public void setRestFee(String restFee) {
        this.restFee = restFee;
    }
}
