package com.mirotix.android.connection.socket.helper;

import com.mirotix.android.connection.socket.util.ByteUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Outer framing of the socket and its timeouts.
 * <p>
 * 包格式：包头 + 负载长度（4 字节，大端） + 负载。With the header "APP&" a 50-byte payload goes
 * out as 41 50 50 26 00 00 00 32 followed by the 50 bytes; an empty payload (the heartbeat) is the
 * 8 header and length bytes alone.
 */
public class SocketPacketHelper {

    private byte[] headerData = new byte[0];

    // 接收超时：超过该时间没有收到任何数据，则认为连接断开
    private boolean receiveTimeoutEnabled;
    private long receiveTimeout;

    // 发送超时：一个包超过该时间仍未写完，则认为连接断开
    private boolean sendTimeoutEnabled;
    private long sendTimeout;

    /**
     * Wraps a payload in header and length. A null payload is sent as an empty one.
     */
    public byte[] obtainSendData(byte[] payload) {
        if (payload == null) {
            payload = new byte[0];
        }
        byte[] data = new byte[headerData.length + 4 + payload.length];
        System.arraycopy(headerData, 0, data, 0, headerData.length);
        System.arraycopy(ByteUtil.int2ByteArr(payload.length), 0, data, headerData.length, 4);
        System.arraycopy(payload, 0, data, headerData.length + 4, payload.length);
        return data;
    }

    /**
     * Blocks until one whole packet has been read and returns its payload (empty for a
     * heartbeat). A wrong header or a negative length throws, as does the end of the stream.
     */
    public byte[] readPayload(InputStream inputStream) throws IOException {
        DataInputStream in = new DataInputStream(inputStream);
        byte[] header = new byte[headerData.length];
        in.readFully(header);
        if (!Arrays.equals(header, headerData)) {
            throw new IOException("包头错误");
        }
        byte[] lengthData = new byte[4];
        in.readFully(lengthData);
        int length = ByteUtil.byteArr2Int(lengthData);
        if (length < 0) {
            throw new IOException("包长度错误：" + length);
        }
        byte[] payload = new byte[length];
        in.readFully(payload);
        return payload;
    }

    public void setHeaderData(byte[] headerData) {
        this.headerData = headerData;
    }

    public boolean isReceiveTimeoutEnabled() {
        return receiveTimeoutEnabled;
    }

    public void setReceiveTimeoutEnabled(boolean receiveTimeoutEnabled) {
        this.receiveTimeoutEnabled = receiveTimeoutEnabled;
    }

    public long getReceiveTimeout() {
        return receiveTimeout;
    }

    public void setReceiveTimeout(long receiveTimeout) {
        this.receiveTimeout = receiveTimeout;
    }

    public boolean isSendTimeoutEnabled() {
        return sendTimeoutEnabled;
    }

    public void setSendTimeoutEnabled(boolean sendTimeoutEnabled) {
        this.sendTimeoutEnabled = sendTimeoutEnabled;
    }

    public long getSendTimeout() {
        return sendTimeout;
    }

    public void setSendTimeout(long sendTimeout) {
        this.sendTimeout = sendTimeout;
    }
}
