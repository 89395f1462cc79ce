/*
 * Forwards incoming SMS and call events from the phone to the connected wearable. onReceive acts
 * only when a user is logged in with a default device and the Bluetooth link is connected, and
 * then only if the matching notification switch for that device is on. Device type 1 gets pushes
 * through PushMessage, while other devices get notifications through NotificationController. The
 * static inCommingNo carries the ringing number from one PHONE_STATE broadcast to the later idle
 * one.
 */
package com.mirotix.android.sport09.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.kct.bluetooth.KCTBluetoothManager;
import com.mediatek.ctrl.notification.NotificationController;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.sport_l5.util.PushMessage;
import com.mirotix.android.util.DataUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MPhoneReceiver extends BroadcastReceiver {
    public static final String TAG = MPhoneReceiver.class.getName();
    /**
     * Static so the number stored while ringing is still there when a later broadcast reports
     * idle.
     */
    public static String inCommingNo;


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "-->" + intent.getAction());
        // Any exception is caught and printed, which also ends handling of the rest of that
        // broadcast, such as any remaining PDUs.
        try {
            // 3 = connected state
            if (LoginHelper.getLoginUser() != null && LoginHelper.getLoginUser().getDefDev() != null && KCTBluetoothManager.getInstance().getConnectState() == 3) {
                if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {

                    if (Util.getMsnNotificationEnable(LoginHelper.getLoginUser().getDefDev())) {
                        // The pdus extra holds one raw PDU per SMS part, so a message split into
                        // several parts is forwarded as several separate notifications.
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            Object[] myOBJpdus = (Object[]) bundle.get("pdus"); // 获取接收的短信数据
                            for (Object obj : myOBJpdus) {
                                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) obj); // 将短信转换为有意义的短信数据
                                String sender = smsMessage.getOriginatingAddress(); // 获取发送者地址
                                String msgBody = smsMessage.getDisplayMessageBody(); // 获取短信内容
                                long when = smsMessage.getTimestampMillis(); // 获取时间戳
                                String dateFormat = "yyyy-MM-dd HH:mm:ss";
                                Date date = new Date(when);
                                SimpleDateFormat format = new SimpleDateFormat(dateFormat);
                                String smsTime = format.format(date);
                                // device type 1 is pushed through PushMessage
                                if (KCTBluetoothManager.getInstance().getDeviceType() == 1) {
                                    if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                                        PushMessage.Le6PushMessage(1, msgBody);
                                    }
                                } else {
                                    NotificationController.getInstance(context).sendSmsMessage(msgBody, sender);
                                }
                            }
                        }

                    }
                } else if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                    if (Util.getPhoneNotificationEnable(LoginHelper.getLoginUser().getDefDev())) {
                        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // The state is read from TelephonyManager rather than from the intent, so
                        // it reflects the call state at the time this broadcast is handled.
                        int state = telephony.getCallState();
                        switch (state) {
                            case TelephonyManager.CALL_STATE_RINGING:
                                // Device type 1 gets the ringing number pushed at once; other
                                // devices get nothing yet and are notified only when the state
                                // turns idle.
                                inCommingNo = intent.getStringExtra("incoming_number");
                                if (!DataUtil.stringIsNull(inCommingNo)) {
                                    if (KCTBluetoothManager.getInstance().getDeviceType() == 1) {
                                        if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                                            PushMessage.Le6PushMessage(0, TextUtils.isEmpty(inCommingNo) ? "未知 " : inCommingNo);
                                        }// 响铃
                                    }
                                }
                                break;

                            case TelephonyManager.CALL_STATE_IDLE:
                                // Acts only if a ringing number was stored: devices other than
                                // type 1 get the call notification with that number, and for every
                                // device the number is cleared so a later idle broadcast does
                                // nothing.
                                if (!DataUtil.stringIsNull(inCommingNo)) {
                                    if (KCTBluetoothManager.getInstance().getDeviceType() != 1) {
                                        NotificationController.getInstance(context).sendCallMessage(inCommingNo, "", inCommingNo, 1);
                                    }
                                    inCommingNo = null;
                                }

                                break;
                            // An answered call leaves inCommingNo set, so the idle broadcast after
                            // hang-up still sends the notification.
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
