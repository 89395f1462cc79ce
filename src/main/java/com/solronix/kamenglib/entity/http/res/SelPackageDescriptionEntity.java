/*
 * Holds the same add-on package fields as SelPackInfoDetailEntity and differs only in holding
 * remarks as a PackageRemarkEntity. Neither type converts to the other, so code written for one
 * does not accept the other.
 */
package com.solronix.kamenglib.entity.http.res;

public class SelPackageDescriptionEntity {
    private String typeName;
    private String description;//套餐描述：该套餐的资费描述按照标准化的描述文本
    private String menuType;//功能类型
    /**
     * Kept as the code string; with code "3" (one-off), cycleCost is a single charge rather than a
     * recurring one.
     */
    private String payCycle;//支付周期：1：月缴，2：年缴，3：一次性，4：次月，5：半年，
    private String cycleCost;//周期费用
    /**
     * A "0"/"1" string, not a boolean; Boolean.parseBoolean would read "1" as false, so compare it
     * with "1".
     */
    private String needToStop;//是否可停机保号（0：否，1：是）
    private String includeContent;//包含内容：该套餐包含内容
    private String validity;//业务有效期
    /**
     * Also a "0"/"1" string, so it needs the same text comparison as needToStop.
     */
    private String repeat;//可否重复办理，0：不可重复办理，1：可以重复办理
    /**
     * Null until set, so check it before reading the describle or detaile text.
     */
    private PackageRemarkEntity remarks;//备注信息
    /**
     * No values are stated for runType; it is stored as received.
     */
    private String runType;

    public String getCycleCost() {
        return cycleCost;
    }

    public String getDescription() {
        return description;
    }

    public String getIncludeContent() {
        return includeContent;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getNeedToStop() {
        return needToStop;
    }

    public String getPayCycle() {
        return payCycle;
    }

    public PackageRemarkEntity getRemarks() {
        return remarks;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getRunType() {
        return runType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getValidity() {
        return validity;
    }

    public void setCycleCost(String cycleCost) {
        this.cycleCost = cycleCost;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIncludeContent(String includeContent) {
        this.includeContent = includeContent;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setNeedToStop(String needToStop) {
        this.needToStop = needToStop;
    }

    public void setPayCycle(String payCycle) {
        this.payCycle = payCycle;
    }

    public void setRemarks(PackageRemarkEntity remarks) {
        this.remarks = remarks;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setRunType(String runType) {
        this.runType = runType;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
