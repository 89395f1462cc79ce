/*
 * Carries one log record of a liveness-check step, with every value held as a string. It is filled
 * either field by field through setters after the no-argument constructor, or all at once through
 * the nine-argument constructor. A list of these records is carried by AlivenessLogsEntity.
 */
package com.solronix.kamenglib.entity.http.req;

/**
 * Nothing is validated: result, operation and the other coded values are stored exactly as given,
 * so callers must pass the codes listed on each field.
 */
public class AlivenessLogEntity {
    private String timestamp;// 记录产生时间
    private String deviceId;// 记录产生的设备id（mac）
    private String deviceName;// 记录产生的设别厂商
    private String result;// 记录是否成功（00校验通过 01校验失败,无后续操作 02校验通过,无后续操作,跳转客户信息填写页面）
    private String errorMsg;// 记录失败原因(失败时传)
    private String similarity;// 记录比对值（失败时传）
    private String orderId;// 客户订单id
    private String operation;// 记录环节 00 活体检测
    private String idCardNo;// 记录身份证号（校验通过时传）

    /**
     * Lets the object be created empty and then filled through the setters.
     */
    public AlivenessLogEntity() {
        super();
    }

    /**
     * The arguments follow the field declaration order and all are Strings, so swapping two of
     * them, such as errorMsg and similarity, still compiles and goes unnoticed.
     */
    public AlivenessLogEntity(String timestamp, String deviceId, String deviceName, String result, String errorMsg, String similarity, String orderId, String operation, String idCardNo) {
        this.timestamp = timestamp;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.result = result;
        this.errorMsg = errorMsg;
        this.similarity = similarity;
        this.orderId = orderId;
        this.operation = operation;
        this.idCardNo = idCardNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getOperation() {
        return operation;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getResult() {
        return result;
    }

    public String getSimilarity() {
        return similarity;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
