/*
 * Turns type-43 push messages from the band into music actions on the phone. The payload is a
 * string whose double quotes are stripped before the rest is parsed as an integer command. Command
 * 1 sends a reply to the device over the a2d channel and opens a music player. Commands 2 to 4, 7
 * and 8 send a simulated media key press through AudioManager, and 5 and 6 step the music volume.
 */
package com.mirotix.android.sport09.request;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;

public class MusicControlReceiver  extends KCTPushMessageReceiver{
    private Context context;
    public MusicControlReceiver(Context context) {
        this.context = context;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onReceive(Object message) {

        // A null message is ignored; non-numeric text throws on parsing and is only printed, and
        // codes outside 1 to 8 match no case and do nothing.
        if(message!=null){
            try {
                String data = (String)message;
                data = data.replace("\"","");
                int cmd = Integer.valueOf(data);
                switch (cmd){
                    case 1:
                        KCTBluetoothManager.getInstance().sendCommand_a2d(BLEBluetoothManager.BLE_COMMAND_a2d_retMTKMusicOpen_pack());
                        Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
                        // Needed because the context given to the constructor may not be an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case 2:
                        controlMusic(KeyEvent.KEYCODE_MEDIA_CLOSE);
                        break;
                    case 3:
                        controlMusic(KeyEvent.KEYCODE_MEDIA_PLAY);
                        break;
                    case 4:
                        controlMusic(KeyEvent.KEYCODE_MEDIA_PAUSE);
                        break;
                    case 5: //调节音量+
                        setStreamVolume(AudioManager.ADJUST_RAISE);
                        break;
                    case 6://-
                        setStreamVolume(AudioManager.ADJUST_LOWER);
                        break;
                    case 7://下一首
                        controlMusic(KeyEvent.KEYCODE_MEDIA_NEXT);
                        break;
                    case 8: //上一首
                        controlMusic(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void controlMusic(int command) {
        // A press is a down event followed by an up copy of the same event with the same times, so
        // players see one full key tap.
        long eventTime = SystemClock.uptimeMillis();
        KeyEvent event = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN,command, 0);
        dispatchMediaKeyToAudioService(event);
        dispatchMediaKeyToAudioService(KeyEvent.changeAction(event, KeyEvent.ACTION_UP));
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void dispatchMediaKeyToAudioService(KeyEvent event) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                mAudioManager.dispatchMediaKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * tag is an AudioManager adjustment direction that raises or lowers the volume by one step,
     * and FLAG_SHOW_UI shows the system volume bar.
     */
    private void setStreamVolume(int tag) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //音乐的音量调节
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,tag,AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public int getMessageType() {
        return 43;
    }
}
