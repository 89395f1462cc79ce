/*
 * Holds an array of raw int samples by handing it to BTBaseData.
 */
package com.mirotix.android.thirdparty.mtk.model;

public class EKGData extends BTBaseData {

    public EKGData(int[] rawData) {
        super(rawData);
    }
}
