/*
 * Callback that receives a DataEntity when a page returns.
 */
package com.solronix.kamenglib.component;

import com.solronix.kamenglib.entity.web.DataEntity;

/**
 * Description: 页面返回监听
 *
 */
public interface PageBackListener {

  void back(DataEntity dataEntity);

}
