/*
 * Declares what presenters need from a screen: its context and activity, a progress dialog shown
 * by string resource and dismissed, toasts from a resource or text, and exitSdk.
 */
package com.solronix.kamenglib.component;

import android.app.Activity;
import android.content.Context;

/**
 * 定义统一的View接口，即声明MVP模式中V的接口
 */
public interface IView<T extends IPresenter> {
  /**
   * 获取上下文
   */
  Context getAppContext();

  /**
   * 获取Activity
   */
  Activity getActivity();

  /**
   * 显示等待提示框
   */
  void showProgressDialog(int messageId);

  /**
   * 关闭等待提示框
   */
  void dismissProgressDialog();

  /**
   * 显示Toast
   */
  void showToast(int messageId);

  /**
   * 显示Toast
   */
  void showToast(String message);

  void exitSdk();
}
