/*
 * Plays a looping raw sound on the stream that matches a ringtone type, and vibrates on a
 * repeating pattern until stop() is called. The constructor points the activity's volume keys at
 * that stream. playBeepSoundAndVibrate tears down any earlier run before it builds a fresh
 * MediaPlayer, and stop() with releasePlayer frees the player and cancels the vibration.
 */
package com.mirotix.android.sport09.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * 查找手机时的铃声和振动：循环播放 raw 资源里的声音并持续振动，直到 stop()。
 */
public class BeepUtil {

    /**
     * Vibrator pattern of off and on times: wait 0 ms, vibrate 500 ms, pause 500 ms; passing
     * repeat index 0 loops it from the start.
     */
    private static final long[] VIBRATE_PATTERN = {0, 500, 500};

    private Activity activity;
    /**
     * RingtoneManager.TYPE_*，决定声音走哪个音量（铃声、闹钟、通知）
     */
    private int ringtoneType;
    private int rawId;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    public BeepUtil(Activity activity, int ringtoneType, int rawId) {
        this.activity = activity;
        this.ringtoneType = ringtoneType;
        this.rawId = rawId;
        // Makes the hardware volume keys adjust the same stream that the sound plays on.
        activity.setVolumeControlStream(getStreamType());
    }

    private int getStreamType() {
        switch (ringtoneType) {
            case RingtoneManager.TYPE_ALARM:
                return AudioManager.STREAM_ALARM;
            case RingtoneManager.TYPE_NOTIFICATION:
                return AudioManager.STREAM_NOTIFICATION;
            // TYPE_RINGTONE and any other value fall back to the ring stream.
            default:
                return AudioManager.STREAM_RING;
        }
    }

    /**
     * 播放铃声并振动；再次调用前先停掉上一次的播放
     */
    public void playBeepSoundAndVibrate() {
        stop();
        try {
            AssetFileDescriptor file = activity.getResources().openRawResourceFd(rawId);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(getStreamType());
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // The descriptor can be closed as soon as setDataSource returns, because the player
            // keeps its own reference.
            file.close();
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed load frees the half-built player, but the vibration below still starts.
            releasePlayer();
        }
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_PATTERN, 0);
        }
    }

    /**
     * 停止铃声和振动，可重复调用
     */
    public void stop() {
        releasePlayer();
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
