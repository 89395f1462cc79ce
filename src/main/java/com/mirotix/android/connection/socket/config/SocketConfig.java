package com.mirotix.android.connection.socket.config;

import com.mirotix.android.connection.socket.helper.SocketPacketHelper;

/**
 * Settings of one socket connection, read by SocketManager when it connects. The heartbeat
 * interval is read again before every beat, so a change after login takes effect at the next one.
 */
public class SocketConfig {

    private String ip;
    private int port;
    // 连接超时（毫秒）
    private int timeOut;

    private boolean heartBeatEnabled;
    // 心跳包内容（只是负载，包头和长度由 SocketPacketHelper 加上）
    private byte[] heartBeatData;
    // 心跳间隔（毫秒）
    private long heartBeatInterval;

    // Charset of the text the caller turns into payload bytes. Payloads travel as bytes, so
    // SocketManager itself does not read it.
    private String charsetName;

    private SocketPacketHelper socketPacketHelper;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isHeartBeatEnabled() {
        return heartBeatEnabled;
    }

    public void setHeartBeatEnabled(boolean heartBeatEnabled) {
        this.heartBeatEnabled = heartBeatEnabled;
    }

    public byte[] getHeartBeatData() {
        return heartBeatData;
    }

    public void setHeartBeatData(byte[] heartBeatData) {
        this.heartBeatData = heartBeatData;
    }

    public long getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public void setHeartBeatInterval(long heartBeatInterval) {
        this.heartBeatInterval = heartBeatInterval;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public SocketPacketHelper getSocketPacketHelper() {
        return socketPacketHelper;
    }

    public void setSocketPacketHelper(SocketPacketHelper socketPacketHelper) {
        this.socketPacketHelper = socketPacketHelper;
    }
}
