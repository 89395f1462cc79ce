package com.solronix.kamenglib.entity.http.res;

/**
 * Adds the iccid of the activated card to OrderBaseInfo (order detail of type CARD_ACTIVATE).
 */
public class CardStateEntity extends OrderBaseInfo {
    private String iccid;

    public CardStateEntity() {
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }
}
