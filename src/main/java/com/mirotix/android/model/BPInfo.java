/*
 * Holds one reading as three display strings: a number, a date and a time. Nothing is parsed or
 * checked, so any text, or null, is kept as given.
 */
package com.mirotix.android.model;

public class BPInfo {
    private String txtBPNum;
    private String txtBPTime;
    private String txtBPDate;

    /**
     * The parameters come in the order number, date, time, which differs from the field order;
     * swapping the last two arguments silently swaps date and time.
     */
    public BPInfo(String txtBPNum, String txtBPDate, String txtBPTime) {
        this.txtBPNum = txtBPNum;
        this.txtBPTime = txtBPTime;
        this.txtBPDate = txtBPDate;
    }

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public BPInfo() {
    }

    public String getTxtBPNum() {
        return txtBPNum;
    }

    public void setTxtBPNum(String txtBPNum) {
        this.txtBPNum = txtBPNum;
    }

    public String getTxtBPTime() {
        return txtBPTime;
    }

    public void setTxtBPTime(String txtBPTime) {
        this.txtBPTime = txtBPTime;
    }

    public String getTxtBPDate() {
        return txtBPDate;
    }

    public void setTxtBPDate(String txtBPDate) {
        this.txtBPDate = txtBPDate;
    }

    @Override
    public String toString() {
        // Prints number, time, date, so the output order differs from the constructor order.
        return "BPInfo{" +
                "txtBPNum='" + txtBPNum + '\'' +
                ", txtBPTime='" + txtBPTime + '\'' +
                ", txtBPDate='" + txtBPDate + '\'' +
                '}';
    }
}
