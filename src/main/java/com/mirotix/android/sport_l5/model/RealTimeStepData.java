package com.mirotix.android.sport_l5.model;

/**
 * 实时计步数据 pushed by the band. No code reads its fields yet, so none are mapped.
 */
public class RealTimeStepData {
}
