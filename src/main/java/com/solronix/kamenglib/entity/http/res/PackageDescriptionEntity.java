/*
 * Flat set of text fields describing a base plan's allowances and fees, reached through
 * SetMealInfoEntity.getInfo(). Every value, money included, is a string, so no unit conversion or
 * formatting happens here.
 */
package com.solronix.kamenglib.entity.http.res;

/**
 * intent: 封装套餐描述相关信息
 */
public class PackageDescriptionEntity {
    private String flow;//流量
    private String flowZero;//0月国内流量
    private String message;//短信
    private String voiceDialing;//国内语音主叫
    private String voiceZero;//0月国内语音主叫
    private String callerID;//主叫显示
    /**
     * The overage tariff is free text, so it cannot be summed with monthlyFee without parsing.
     */
    private String beyondFee;//超出套外资费
    private String answer;//回答及语音转移(0:主菜单+主叫显示:0.04;1:主菜单+主叫号码显示0.06)
    /**
     * Unlike the other money fields, this one is noted as being in fen, so a value of "1000" means
     * 10 yuan; convert it before showing it next to monthlyFee, whose unit is not stated.
     */
    private String lowConsumption;//续费低消（分为单位）
    private String remarks;//备注
    /**
     * The unit of the monthly fee is not stated in the code, so do not assume fen as for
     * lowConsumption.
     */
    private String monthlyFee;//月租费

    public String getAnswer() {
        return answer;
    }

    public String getBeyondFee() {
        return beyondFee;
    }

    public String getCallerID() {
        return callerID;
    }

    public String getFlow() {
        return flow;
    }

    public String getFlowZero() {
        return flowZero;
    }

    public String getLowConsumption() {
        return lowConsumption;
    }

    public String getMessage() {
        return message;
    }

    public String getMonthlyFee() {
        return monthlyFee;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getVoiceDialing() {
        return voiceDialing;
    }

    public String getVoiceZero() {
        return voiceZero;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setBeyondFee(String beyondFee) {
        this.beyondFee = beyondFee;
    }

    public void setCallerID(String callerID) {
        this.callerID = callerID;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setFlowZero(String flowZero) {
        this.flowZero = flowZero;
    }

    public void setLowConsumption(String lowConsumption) {
        this.lowConsumption = lowConsumption;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMonthlyFee(String monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setVoiceDialing(String voiceDialing) {
        this.voiceDialing = voiceDialing;
    }

    public void setVoiceZero(String voiceZero) {
        this.voiceZero = voiceZero;
    }
}
