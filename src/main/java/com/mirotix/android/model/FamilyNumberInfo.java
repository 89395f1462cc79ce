package com.mirotix.android.model;

/**
 * 亲情号码, one entry of "phones" (SQN reply, SFN request).
 */
public class FamilyNumberInfo {
    //号码
    private String phone;
    //称呼
    private String relation;
    //1 = SOS号码
    private int sign;
    //列表中的位置, set by the list, not sent to the device
    private transient int curPos;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }
}
