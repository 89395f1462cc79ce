/*
 * Share lifecycle callbacks for start, completion and failure (with its Throwable), each tagged by
 * an int type.
 */
package com.mirotix.android.listener;

//定义一个分享接口, 用于记录分享状态
public interface YNShareListener {
    void onStart(int type);
    void onComplete(int type);
    void onFaild(int type, Throwable throwable);
}
