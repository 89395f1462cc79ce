package com.mirotix.android.thirdparty.mtk.model;

/**
 * One packet of raw values received from the band. Index 0 holds the data type, index 1 the
 * timestamp, and the values follow from index 2.
 */
public class BTBaseData {
    protected int[] rawData;

    public BTBaseData(int[] rawData) {
        this.rawData = rawData;
    }

    public int[] getRawData() {
        return rawData;
    }
}
