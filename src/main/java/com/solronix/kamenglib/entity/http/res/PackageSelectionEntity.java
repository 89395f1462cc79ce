/*
 * Data for the plan selection page: the inherited order status, card and prestore amounts with
 * their rebates, the amount to pay, the main plan in packInfo and the add-ons in selPackInfo. All
 * amounts are strings, so any relation among them, such as payMoney against cardMoney plus
 * preStoreMoney, is neither computed nor checked here.
 */
package com.solronix.kamenglib.entity.http.res;

import java.util.List;

/**
 * 套餐选择页面的数据封装
 */
public class PackageSelectionEntity extends OrderBaseInfo {
    private String cardRebate;//卡费返利
    private String preStoreRebate;//预存款返利
    private String cardMoney;//卡费
    private String preStoreMoney;//预存款
    private String payMoney;//需缴费金额
    private SetMealInfoEntity packInfo;

    public String getCardMoney() {
        return cardMoney;
    }

    public String getCardRebate() {
        return cardRebate;
    }

    public SetMealInfoEntity getPackInfo() {
        return packInfo;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPreStoreMoney() {
        return preStoreMoney;
    }

    public String getPreStoreRebate() {
        return preStoreRebate;
    }

    /**
     * An ordinary instance field despite its place among the accessors; it stays null until set
     * and is held by reference.
     */
    private List<PackInfoEntity> selPackInfo;

    public List<PackInfoEntity> getSelPackInfo() {
        return selPackInfo;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public void setCardRebate(String cardRebate) {
        this.cardRebate = cardRebate;
    }

    public void setPackInfo(SetMealInfoEntity packInfo) {
        this.packInfo = packInfo;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPreStoreMoney(String preStoreMoney) {
        this.preStoreMoney = preStoreMoney;
    }

    public void setPreStoreRebate(String preStoreRebate) {
        this.preStoreRebate = preStoreRebate;
    }

    public void setSelPackInfo(List<PackInfoEntity> selPackInfo) {
        this.selPackInfo = selPackInfo;
    }
}
