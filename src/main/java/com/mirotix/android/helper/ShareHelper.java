package com.mirotix.android.helper;

/**
 * App 分享辅助类
 */
public class ShareHelper {
}
