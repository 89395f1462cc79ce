/*
 * Pairs the url with an isLoad flag. The flag defaults to false and the url to null until their
 * setters run.
 */
package com.solronix.kamenglib.entity.web;

/**
 * 返回页面，页面地址为url
 */
public class PageBackEntity {
    private String url;
    private boolean isLoad;

    public PageBackEntity(){

    }

    public String getUrl() {
        return url;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
