package com.solronix.kamenglib.component;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 定义统一的Presenter接口，即声明MVP模式中P的生命周期
 */
public interface IPresenter<T extends IView> {
  /**
   * 创建完成的回调函数
   */
  void create(T view, @Nullable Bundle saveInstanceState);

  /**
   * 恢复的回调函数
   */
  void resume();

  /**
   * 暂停的回调函数
   */
  void pause();

  /**
   * 结束的回调函数
   */
  void stop();

  /**
   * 销毁的回调函数
   */
  void destroy();
}
