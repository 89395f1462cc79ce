/*
 * Holds one audit result code for an order as a plain string, not checked against the listed
 * values.
 */
package com.solronix.kamenglib.entity.http.res;

/**
 * 审核结果实体
 * intent：查询订单审核状态结果
 */
public class AuditStateEntity {
    private String auditResult;//00 审核已通过 01 未通过，等待重录  02 未通过，新建订单  03 待审核

    public String getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }
}
