/*
 * Maps a phone entry from JSON, reading phoneNO from the key tel and source from its own field
 * name.
 */
package com.mirotix.android.model;

import com.google.gson.annotations.SerializedName;

public class MinshengPhoneInfo {
    @SerializedName("tel")
    private String phoneNO;
    private int source;

    public String getPhoneNO() {
        return phoneNO;
    }

    public void setPhoneNO(String phoneNO) {
        this.phoneNO = phoneNO;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
