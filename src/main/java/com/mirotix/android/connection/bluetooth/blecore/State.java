package com.mirotix.android.connection.bluetooth.blecore;

/**
 * 蓝牙连接状态
 */
public enum State {
    // 正在连接
    CONNECT_PROCESS,
    // 连接成功
    CONNECT_SUCCESS,
    // 连接失败
    CONNECT_FAILURE,
    // 未连接 / 连接断开
    DISCONNECT
}
