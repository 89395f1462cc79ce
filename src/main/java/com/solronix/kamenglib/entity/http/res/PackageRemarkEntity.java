/*
 * Pair of a short description and a detail text, used as the remarks of
 * SelPackageDescriptionEntity. It has the same shape as RemarkEntity but is a separate type.
 */
package com.solronix.kamenglib.entity.http.res;

public class PackageRemarkEntity {
    private String describle;
    private String detaile;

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
