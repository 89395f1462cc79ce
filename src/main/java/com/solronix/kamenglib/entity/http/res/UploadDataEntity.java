/*
 * Holds upload data for an order as plain string properties added to the inherited OrderBaseInfo
 * fields, with one getter and one setter per field and no logic or validation between them.
 */
package com.solronix.kamenglib.entity.http.res;

public class UploadDataEntity extends OrderBaseInfo{
    private String dataAddress;
    private String dataIdCard;
    /**
     * The four image fields are independent of each other, and nothing checks them or sets their
     * order, so any subset may stay null.
     */
    private String dataImgFou;
    private String dataImgOne;
    private String dataImgThr;
    private String dataImgTwo;
    private String dataName;
    private String dataPeirod;

    /**
     * The no-argument constructor sets nothing, so every field declared here reads null until its
     * setter is called.
     */
    public UploadDataEntity(){
    }

    public String getDataAddress() {
        return dataAddress;
    }

    public String getDataIdCard() {
        return dataIdCard;
    }

    public String getDataImgFou() {
        return dataImgFou;
    }

    public String getDataImgOne() {
        return dataImgOne;
    }

    public String getDataImgThr() {
        return dataImgThr;
    }

    public String getDataImgTwo() {
        return dataImgTwo;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDataPeirod() {
        return dataPeirod;
    }

    /**
     * Each setter stores the reference as given, with no trimming or null check.
     */
    public void setDataAddress(String dataAddress) {
        this.dataAddress = dataAddress;
    }

    public void setDataIdCard(String dataIdCard) {
        this.dataIdCard = dataIdCard;
    }

    public void setDataImgFou(String dataImgFou) {
        this.dataImgFou = dataImgFou;
    }

    public void setDataImgOne(String dataImgOne) {
        this.dataImgOne = dataImgOne;
    }

    public void setDataImgThr(String dataImgThr) {
        this.dataImgThr = dataImgThr;
    }

    public void setDataImgTwo(String dataImgTwo) {
        this.dataImgTwo = dataImgTwo;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDataPeirod(String dataPeirod) {
        this.dataPeirod = dataPeirod;
    }
}
