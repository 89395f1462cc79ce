package com.mirotix.android.model;

/**
 * 客服列表的一项: a line of text and an optional image resource.
 */
public class Data {
    private String text;
    //图片资源id, null = 无图片
    private Integer imageId;

    public Data(String text, Integer imageId) {
        this.text = text;
        this.imageId = imageId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns 0 (no image) when no image was given.
     */
    public int getImageId() {
        return imageId == null ? 0 : imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }
}
