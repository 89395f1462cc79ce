package com.mirotix.android.presentation;

/**
 * presenter基类
 */
public interface Presenter <T> {
    /**
     * 设置view
     */
    void setView(T view);
}
