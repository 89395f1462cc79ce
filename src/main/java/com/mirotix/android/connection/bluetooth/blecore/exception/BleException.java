package com.mirotix.android.connection.bluetooth.blecore.exception;

/**
 * A BLE failure handed to callbacks. The description is the text shown or logged.
 */
public class BleException extends Exception {

    private String description;

    public BleException(String description) {
        super(description);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
