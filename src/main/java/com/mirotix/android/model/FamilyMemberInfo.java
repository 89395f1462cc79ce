package com.mirotix.android.model;

/**
 * 绑定成员, one entry of "otherUser" of "message/tracker/binded".
 */
public class FamilyMemberInfo {
    //用户id
    private String id;
    //头像
    private String avatar;
    //称呼
    private String relation;
    //手机号
    private String qPhone;
    //列表中的位置, set by the list, not sent by the server
    private transient int curPos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getqPhone() {
        return qPhone;
    }

    public void setqPhone(String qPhone) {
        this.qPhone = qPhone;
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }
}
