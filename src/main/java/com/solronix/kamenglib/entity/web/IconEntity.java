package com.solronix.kamenglib.entity.web;

/**
 * A title-bar button the web page asks for: its icon, its text and the page to open on a tap.
 */
public class IconEntity {
    private String icon;
    private String value;
    private String callback;

    public IconEntity() {

    }

    public String getIcon() {
        return icon;
    }

    public String getValue() {
        return value;
    }

    public String getCallback() {
        return callback;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
