/*
 * Plays a list of raw audio resources one after another. setResIds stores the list and rewinds it,
 * playNext starts the next clip, and the completion listener calls playNext again until the list
 * runs out and onFinished fires. Both channels start at the current media volume as a 0 to 1
 * fraction. release cancels pending delayed calls and frees the player.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.melvovan.special.common.AppContext;

/**
 * Description: 按顺序播放一组音频资源
 */
public class SoundPlayer implements MediaPlayer.OnCompletionListener {

    /**
     * When set, the next clip starts 300 ms after the previous one ends instead of at once. index
     * is not rewound, so the list still ends with onFinished.
     */
    private boolean loop;

    private int[] resIds;
    private AudioManager audioManagerRef;
    private Context context;
    private PlaybackCallback callback;
    private float leftVolume, rightVolume;
    private MediaPlayer mediaPlayer;
    /**
     * Position of the next id; playNext advances it and setResIds resets it to 0.
     */
    private int index = 0;
    private AudioManager audioManager;
    /**
     * Bound to the main looper, so the delayed playNext runs on the main thread.
     */
    private Handler handler;

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public void setResIds(int[] resIds) {
        this.resIds = resIds;
        this.index = 0;
    }

    public void setLeftVolume(float leftVolume) {
        this.leftVolume = leftVolume;
    }

    public void setRightVolume(float rightVolume) {
        this.rightVolume = rightVolume;
    }

    public SoundPlayer() {
        this.context = AppContext.getContext();
        if (audioManager == null)
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManagerRef == null)
            audioManagerRef = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.leftVolume = currentVolume();
        this.rightVolume = leftVolume;   //获取系统当前媒体音量
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * setResIds must be called first, since resIds is null until then. Each call releases the
     * previous player and creates a new one, and onRemaining reports how many ids are left after
     * this one. A resource that cannot be created ends playback with onFinished.
     */
    public void playNext() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (index < resIds.length) {
            mediaPlayer = MediaPlayer.create(context, resIds[index++]);
            if (callback != null) {
                callback.onRemaining(resIds.length - index);
            }
            if (mediaPlayer == null) {
                if (callback != null) {
                    callback.onFinished();
                }
            } else {
                mediaPlayer.setVolume(leftVolume, rightVolume);
                onDuration(mediaPlayer.getDuration());
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(this);
            }
        } else {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    public void stop() {
        // Only halts the current player; a playNext already posted in loop mode can still start
        // the next clip unless release runs.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        if (loop) {
            // Posted on the handler so that release can cancel it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playNext();
                }
            }, 300);

        } else {
            playNext();
        }
    }


    /**
     * 获取媒体声音
     *
     * @return
     */
    private float currentVolume() {
        if (audioManager == null) {
            return 0;
        }
        float curr = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float total = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales the music stream to 0–1; for example, volume 6 of max 15 gives 6/15 = 0.4.
        return curr / total;
    }


    /**
     * 提供了播放时间的信息
     *
     * @param millSecond
     */
    private void onDuration(int millSecond) {
    }


    public void release() {
        // Clears every pending post, so no delayed playNext fires after release.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        audioManagerRef = null;
    }

    public interface PlaybackCallback {
        void onFinished();

        void onRemaining(int remaining);
    }
}
