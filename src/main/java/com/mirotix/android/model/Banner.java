package com.mirotix.android.model;

/**
 * 广告条, one entry of the banner list. No code reads its fields yet, so none are mapped.
 */
public class Banner {
}
