package com.mirotix.android.connection.bluetooth.blecore.model.adrecord;

import android.util.SparseArray;

/**
 * The AD structures of one advertisement by type. Each structure is a length byte L, a type byte
 * and L - 1 data bytes; a length of 0 ends the record. When a type comes twice the last one is
 * kept.
 */
public class AdRecordStore {

    private final SparseArray<AdRecord> records = new SparseArray<>();

    public AdRecordStore(byte[] scanRecord) {
        int index = 0;
        while (scanRecord != null && index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            // A structure cut off by the end of the record is dropped.
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            byte[] data = new byte[length - 1];
            System.arraycopy(scanRecord, index + 2, data, 0, data.length);
            records.put(type, new AdRecord(data));
            index += length + 1;
        }
    }

    /**
     * The structure of this type, or null when the advertisement has none.
     */
    public AdRecord getRecord(int type) {
        return records.get(type);
    }
}
