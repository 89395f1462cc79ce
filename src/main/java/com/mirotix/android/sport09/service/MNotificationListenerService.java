/*
 * Forwards notifications from the apps chosen for the logged-in user's default device to a
 * wearable band. onNotificationPosted reads that device's stored package list through
 * Util.getNotificationPackages and drops any notification whose package is not in it. A
 * notification with a title is then sent one of two ways. It is pushed through PushMessage with a
 * numeric code picked by package, or it is wrapped by Util.obtainNotificationData and handed to
 * NotificationController. Any exception along the way is caught and printed, so a failure drops
 * only that one notification.
 */
package com.mirotix.android.sport09.service;

import android.app.Notification;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.kct.bluetooth.KCTBluetoothManager;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.ctrl.notification.NotificationData;
import com.mirotix.android.helper.LoginHelper;
import com.mirotix.android.model.DevInfo;
import com.mirotix.android.sport09.util.Util;
import com.mirotix.android.sport_l5.util.PushMessage;
import com.mirotix.android.util.DataUtil;
import com.mirotix.android.util.StringUtil;

import java.util.List;

public class MNotificationListenerService extends NotificationListenerService {

    public static final String TAG = MNotificationListenerService.class.getName();

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            DevInfo devInfo = LoginHelper.getLoginUser().getDefDev();
            List<String> notificationPackages = Util.getNotificationPackages(devInfo);
            Notification notification = sbn.getNotification();
            // A null or empty list means no app was chosen, so nothing is forwarded.
            if (DataUtil.listIsNull(notificationPackages)) {
                return;
            } else {
                if (!notificationPackages.contains(sbn.getPackageName())) {
                    return;
                }
            }

            //获取通知的标题及内容
            notification = sbn.getNotification();
            String title = notification.extras.getString(Notification.EXTRA_TITLE);
            // Notifications without a title are skipped whatever their text.
            if (!StringUtil.isNull(title)) {
                String text = notification.extras.getString(Notification.EXTRA_TEXT);

                // 设备类型 1 通过 PushMessage 推送，其他类型通过 NotificationController 发送
                if (KCTBluetoothManager.getInstance().getDeviceType() == 1) {

                    // 连接状态 3 表示已连接
                    if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                        // For title "Title" and text "Body" this gives "Title ：Body"; a null text
                        // becomes the literal "null" after the separator.
                        String nText = "" + title + " ：" + text;
                        // The posting package picks the push code, and any package not matched
                        // below falls through to code 10.
                        if (sbn.getPackageName().equals("com.tencent.mm")) {
                            PushMessage.Le6PushMessage(3, nText);
                        } else if (sbn.getPackageName().equals("com.tencent.mobileqq")) {
                            PushMessage.Le6PushMessage(2, nText);
                        } else if (sbn.getPackageName().equals("com.android.dialer")) {
                            // Dialer notifications also need the per-device phone switch, which
                            // defaults to true. Their text must also contain a fixed marker
                            // substring, so other dialer notifications are not sent.
                            boolean enable = Util.getPhoneNotificationEnable(LoginHelper.getLoginUser().getDefDev());
                            if (enable && text.contains("来电")) {
                                PushMessage.Le6PushMessage(0, nText);
                            }
                        } else if (sbn.getPackageName().equals("com.android.mms")) {
                            // Only the title is sent here, not the joined title and text.
                            PushMessage.Le6PushMessage(1, title);
                        } else {
                            PushMessage.Le6PushMessage(10, nText);
                        }

                    }
                } else {
                    // This path does not check the connect state. The title is both the first text
                    // entry and the start of the ticker text.
                    NotificationData notificationData = Util.obtainNotificationData(title, title + " ：" + text, sbn.getPackageName(), sbn.getPostTime());
                    NotificationController.getInstance(getApplicationContext()).sendNotfications(notificationData);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removal is only logged; nothing is sent to the device.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.d(TAG, "Notification removed");
    }


}
