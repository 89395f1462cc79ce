/*
 * Stand-in for the vendor's KCT band SDK (not served by any registry): reads the packets a band
 * sends (see BandPacket for the framing). In this stand-in a band packet carries its data as
 * UTF-8 JSON text (a record, a list of records, or nothing); the command byte is the message
 * type. A packet of another kind or with a bad length or checksum is dropped.
 */
package com.kct.command;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;

public class KCTBluetoothCommand {
    private static KCTBluetoothCommand instance;

    public static synchronized KCTBluetoothCommand getInstance() {
        if (instance == null) {
            instance = new KCTBluetoothCommand();
        }
        return instance;
    }

    /** A packet from a KCT BLE band (device type 1). */
    public void d2a_command_Parse(Context context, byte[] data, IReceiveListener listener) {
        parse(data, BandPacket.MAGIC_KCT, listener);
    }

    /** A packet from an MTK band (device type 2). */
    public void d2a_MTK_command(byte[] data, IReceiveListener listener) {
        parse(data, BandPacket.MAGIC_MTK, listener);
    }

    private void parse(byte[] data, byte magic, IReceiveListener listener) {
        byte[] payload = BandPacket.payload(data, magic);
        if (payload == null || listener == null) {
            return;
        }
        int type = BandPacket.command(data);
        if (payload.length == 0) {
            listener.onReceive(type, true, JsonNull.INSTANCE);
            return;
        }
        String text = new String(payload, Charset.forName("UTF-8"));
        JsonElement element;
        try {
            element = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            listener.onReceive(type, false, text);
            return;
        }
        listener.onReceive(type, true, element);
    }
}
