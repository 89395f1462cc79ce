package com.mirotix.android.model;

import android.content.Intent;

/**
 * Describes one menu entry: an image id, a name, a link string and an optional Intent. The
 * three-argument constructor leaves the Intent null, so callers need a null check before starting
 * it. The four-argument constructor stores all of them.
 */
public class DiscoverInfo {
    private String menuName;
    private int imgID;
    private String linkURL;
    Intent it;

    /**
     * Parameters take the image id first, then the name, which differs from the field order.
     */
    public DiscoverInfo(int imgID, String menuName, String linkURL) {
        this.menuName = menuName;
        this.imgID = imgID;
        this.linkURL = linkURL;
    }

    public DiscoverInfo(int imgID, String menuName, Intent it, String linkURL) {
        this.menuName = menuName;
        this.imgID = imgID;
        this.linkURL = linkURL;
        this.it = it;

    }

    public Intent getIt() {
        return it;
    }

    public void setIt(Intent it) {
        this.it = it;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }




    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }



    public int getImgID() {
        return imgID;
    }

    public void setImgID(int imgID) {
        this.imgID = imgID;
    }

}
