/*
 * Callbacks a view offers for showing a result and starting a loading state.
 */
package com.mirotix.android.presentation;

public interface PresenterView {
    /**
     * 显示结果
     */
     void showResult(int result, Object obj);

    /**
     * 开始加载
     */
     void startLoading();

}
