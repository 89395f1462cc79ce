/*
 * Pair of a description and a detail text, used as the remarks of SelPackInfoDetailEntity. It has
 * the same shape as PackageRemarkEntity but is a distinct type, so the two cannot stand in for
 * each other.
 */
package com.solronix.kamenglib.entity.http.res;

public class RemarkEntity {
    private String describle;//描述:备注

    private String detaile;//详细

    public String getDescrible() {
        return describle;
    }

    public String getDetaile() {
        return detaile;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public void setDetaile(String detaile) {
        this.detaile = detaile;
    }
}
