/*
 * Describes a header with left and right IconEntity items and a title string. All three start null
 * and are filled through setters, and either side may stay unset.
 */
package com.solronix.kamenglib.entity.web;

public class HeaderEntity {
    private IconEntity left;
    private IconEntity right;
    private String title;

    public HeaderEntity(){

    }

    public IconEntity getLeft() {
        return left;
    }

    public IconEntity getRight() {
        return right;
    }

    public String getTitle() {
        return title;
    }

    public void setLeft(IconEntity left) {
        this.left = left;
    }

    public void setRight(IconEntity right) {
        this.right = right;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
