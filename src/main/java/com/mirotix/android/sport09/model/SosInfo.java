/*
 * Pairs a contact name with a phone number as plain strings. No method checks or formats either
 * value.
 */
package com.mirotix.android.sport09.model;

/**
 * 紧急联系人, kept as a JSON list under "SOS".
 */
public class SosInfo {
    private String name;
    private String phone;

    /**
     * The only constructor takes both values, so there is no no-argument form.
     */
    public SosInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
