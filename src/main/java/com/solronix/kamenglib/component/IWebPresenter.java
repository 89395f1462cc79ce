package com.solronix.kamenglib.component;

/**
 * 定义统一的WebPresenter接口
 */
public interface IWebPresenter<T extends IView> extends IPresenter<T> {
}
