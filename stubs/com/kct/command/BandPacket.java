/*
 * Stand-in for the vendor's KCT band SDK (not served by any registry): the packet framing used by
 * this stand-in between app and band, for both band kinds.
 *
 * A packet is: magic (0xBA for KCT BLE bands, 0xAB for MTK bands), command byte (the message
 * type, signed), payload length (2 bytes, big endian), payload, checksum (sum of the payload
 * bytes, low 8 bits).
 */
package com.kct.command;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class BandPacket {
    public static final byte MAGIC_KCT = (byte) 0xBA;
    public static final byte MAGIC_MTK = (byte) 0xAB;
    private static final int HEADER_LENGTH = 4;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] build(byte magic, int command, byte[] payload) {
        byte[] packet = new byte[HEADER_LENGTH + payload.length + 1];
        packet[0] = magic;
        packet[1] = (byte) command;
        packet[2] = (byte) (payload.length >> 8);
        packet[3] = (byte) payload.length;
        System.arraycopy(payload, 0, packet, HEADER_LENGTH, payload.length);
        packet[packet.length - 1] = checksum(payload);
        return packet;
    }

    /** The command byte of a packet, as the signed message type. */
    public static int command(byte[] packet) {
        return packet[1];
    }

    /** The payload of a well-formed packet with the given magic, or null. */
    public static byte[] payload(byte[] packet, byte magic) {
        if (packet == null || packet.length < HEADER_LENGTH + 1 || packet[0] != magic) {
            return null;
        }
        int length = ((packet[2] & 0xFF) << 8) | (packet[3] & 0xFF);
        if (packet.length != HEADER_LENGTH + length + 1) {
            return null;
        }
        byte[] payload = new byte[length];
        System.arraycopy(packet, HEADER_LENGTH, payload, 0, length);
        if (packet[packet.length - 1] != checksum(payload)) {
            return null;
        }
        return payload;
    }

    private static byte checksum(byte[] payload) {
        int sum = 0;
        for (byte b : payload) {
            sum += b & 0xFF;
        }
        return (byte) sum;
    }

    /** Writes payload fields: integers big endian, strings as a 2-byte length and UTF-8. */
    public static class Payload {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        public Payload putByte(int value) {
            out.write(value);
            return this;
        }

        public Payload putShort(int value) {
            out.write(value >> 8);
            out.write(value);
            return this;
        }

        public Payload putInt(int value) {
            putShort(value >> 16);
            putShort(value);
            return this;
        }

        public Payload putLong(long value) {
            putInt((int) (value >> 32));
            putInt((int) value);
            return this;
        }

        public Payload putString(String value) {
            byte[] bytes = (value == null ? "" : value).getBytes(UTF_8);
            putShort(bytes.length);
            out.write(bytes, 0, bytes.length);
            return this;
        }

        public byte[] toBytes() {
            return out.toByteArray();
        }
    }
}
