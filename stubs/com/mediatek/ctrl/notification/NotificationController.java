/*
 * Stand-in for the MediaTek wearable notification SDK (not served by any registry): sends phone
 * notifications, SMS and calls to the connected MTK band. Each one is built into an MTK band
 * packet (see com.kct.command.BandPacket) from its arguments and written over the band link of
 * the KCT stand-in; nothing is sent when no band is connected.
 */
package com.mediatek.ctrl.notification;

import android.content.Context;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BandPacket;

public class NotificationController {
    public static final int CMD_NOTIFICATION = 0x60;
    public static final int CMD_SMS = 0x61;
    public static final int CMD_CALL = 0x62;

    private static NotificationController instance;

    private NotificationController(Context context) {
    }

    public static synchronized NotificationController getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationController(context);
        }
        return instance;
    }

    /** Message id, time, package, ticker text, then the text lines. */
    public boolean sendNotfications(NotificationData data) {
        if (data == null) {
            return false;
        }
        BandPacket.Payload payload = new BandPacket.Payload()
                .putInt(data.getMsgId())
                .putLong(data.getWhen())
                .putString(data.getPackageName())
                .putString(data.getTickerText());
        String[] lines = data.getTextList() == null ? new String[0] : data.getTextList();
        payload.putByte(lines.length);
        for (String line : lines) {
            payload.putString(line);
        }
        return send(CMD_NOTIFICATION, payload);
    }

    public boolean sendSmsMessage(String body, String sender) {
        return send(CMD_SMS, new BandPacket.Payload().putString(sender).putString(body));
    }

    public boolean sendCallMessage(String number, String name, String content, int count) {
        BandPacket.Payload payload = new BandPacket.Payload()
                .putString(number)
                .putString(name)
                .putString(content)
                .putByte(count);
        return send(CMD_CALL, payload);
    }

    private boolean send(int command, BandPacket.Payload payload) {
        return KCTBluetoothManager.getInstance().sendCommand_a2d(
                BandPacket.build(BandPacket.MAGIC_MTK, command, payload.toBytes()));
    }
}
