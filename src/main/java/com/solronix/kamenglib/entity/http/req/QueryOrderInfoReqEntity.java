/*
 * Order lookup request: the order id plus a searchType code, over the base header.
 */
package com.solronix.kamenglib.entity.http.req;

import android.content.Context;

/**
 * 请求查询订单信息
 */
public class QueryOrderInfoReqEntity extends BaseReqEntity {
    private String sysOrderId;
    private String searchType;//码号类型 00 表示8位 01 表示11位

    /**
     * Passes an empty iccid to the base constructor, so the token is derived with an empty iccid
     * and getIccid returns "" rather than null.
     */
    public QueryOrderInfoReqEntity(Context context, String sysOrderId, String searchType) {
        super(context, "");
        this.sysOrderId = sysOrderId;
        this.searchType = searchType;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getSysOrderId() {
        return sysOrderId;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSysOrderId(String sysOrderId) {
        this.sysOrderId = sysOrderId;
    }
}
