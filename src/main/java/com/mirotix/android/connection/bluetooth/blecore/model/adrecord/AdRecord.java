package com.mirotix.android.connection.bluetooth.blecore.model.adrecord;

/**
 * One AD structure of an advertisement: its data bytes as sent. AdRecordStore keeps it under its
 * type (e.g. 3 = complete list of 16-bit service UUIDs, 255 = manufacturer specific data).
 */
public class AdRecord {

    private final byte[] data;

    public AdRecord(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
