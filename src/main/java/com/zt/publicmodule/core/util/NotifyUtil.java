/*
 * Plays an alert sound, either the ring the user chose or the bundled default, and vibrates the
 * device.
 */
package com.zt.publicmodule.core.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;

import com.zt.publicmodule.R;

import java.io.IOException;

/**
 * 通知工具类 播放声音提示音，发出震动提示
 *
 */
public class NotifyUtil {

    /**
     * Vibration length in milliseconds used by vibrate. It is public and can be changed at
     * runtime.
     */
    public static long vibrateDuration = 300L;
    public static long[] vibratePattern = new long[]{30, 200, 50, 300};

    /**
     * 播放通知音效，未设置铃声时使用默认音效
     */
    public static synchronized void playAlarm(Context context) {
        MediaPlayer mediaPlayer=null;
        if(!TextUtils.isEmpty(AppPrefs.getRingPath())){
            mediaPlayer = new MediaPlayer();
            try {
                // Uses the second comma-separated field of the stored ring path as the file path.
                // A value without a comma throws ArrayIndexOutOfBoundsException, which the catch
                // does not handle.
                mediaPlayer.setDataSource(AppPrefs.getRingPath().split(",")[1]);
                mediaPlayer.prepare();

            } catch (IOException e) {
                // If the file cannot be prepared, the player is released and nothing plays,
                // without falling back to the default sound.
                e.printStackTrace();
                mediaPlayer.release();
                return;
            }

        }else{
            mediaPlayer = MediaPlayer.create(context, R.raw.ms);
        }
        // No reference to the player is kept after this method returns, so releasing it on
        // completion frees each player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }

    /**
     * 震动
     */
    public static synchronized void vibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibrateDuration);
    }


}
