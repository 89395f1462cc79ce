/*
 * Hooks the shared capture screen to the band's shutter message. listenShutter registers on
 * EventBus, each event with message 70 triggers takePicture on the UI thread, and onDestroy
 * unregisters and then sends 0 to the band.
 */
package com.mirotix.android.sport_l5.activity;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mirotix.android.sport09.activity.CaptureAct;
import com.mirotix.android.sport_l5.service.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * LE6 遥控拍照：L5DeviceView 收到手环消息 70 时打开本页面，页面打开后手环再发 70 就拍一张。
 * 相机部分与 SPORT09 的 CaptureAct 相同。
 */
public class TakePictureAct extends CaptureAct {

    @Override
    protected void listenShutter() {
        EventBus.getDefault().register(this);
    }

    /**
     * 优先于 L5DeviceView 收到 70，拍照后取消分发，L5DeviceView 就不会再打开一个拍照页面
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    public void messageEventBus(MessageEvent event) {
        if (event != null && event.getMessage() == 70) {
            // cancelEventDelivery works only from a POSTING subscriber, which is why the photo is
            // taken through runOnUiThread instead of a MAIN subscription.
            EventBus.getDefault().cancelEventDelivery(event);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    takePicture();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before the exit command goes out, so no late 70 reaches this closing
        // screen.
        EventBus.getDefault().unregister(this);
        // 通知手环退出拍照模式（L5DeviceView 的拍照按钮发 1 进入）
        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_setTakePhoto_pack(0));
    }
}
