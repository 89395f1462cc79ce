package com.mirotix.android.connection.socket.model;

/**
 * One packet on the socket. data is the payload only: the "APP&" header and the length field are
 * added when sending and stripped when receiving (see SocketPacketHelper).
 */
public class SocketPackage {

    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
