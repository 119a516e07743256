/*
 * Plays short sound resources through one shared SoundPool on the music stream. init() lazily
 * creates the audio managers, a Handler and the pool, and refreshes the volume from the system
 * music level on every call. play() loads the resource and plays it from the load-complete
 * callback once loading succeeds. release() frees the pool and clears every shared object, so the
 * next play() builds them again.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;

import com.melvovan.special.common.AppContext;

public class SoundUtils {

    private static SoundPool soundPool; // 音频池
    /**
     * Taken from AppContext when the class loads, so the application context must exist before
     * this class is first used.
     */
    private static Context context = AppContext.getContext(); // 上下文对象
    private static AudioManager audioManager; // 音频管理器
    private static AudioManager systemAudioManager; // 音频管理器
    private static float volume; // 当前音频音量
    private static Handler handler; // 句柄
    /**
     * Upper limit on sounds the pool plays at once. Beyond it, SoundPool stops the lowest-priority
     * stream.
     */
    private static int maxStreams = 11; // 最大播放声音数

    /**
     * 初始化
     */
    public static void init() {
        // 初始化音频管理器
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // 设置当前音量
        volume = currentVolume();
        // 初始化Handler
        if (handler == null) {
            // new Handler() binds to the calling thread's Looper, so the first init() must run on
            // a thread that has one, such as the main thread.
            handler = new Handler();
        }
        if (systemAudioManager == null) {
            systemAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (soundPool == null) {
            // Android 5.0以上的创建SoundPool的方法
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                // 传入音频数量
                builder.setMaxStreams(maxStreams);
                // AudioAttributes是一个封装音频各种属性的方法
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                // 设置音频流的合适的属性
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                // 加载一个AudioAttributes
                builder.setAudioAttributes(attrBuilder.build());
                soundPool = builder.build();
            } else {
                // Before Lollipop, the constructor takes the stream type directly; the last
                // argument is the sample-rate converter quality.
                soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 100);
            }
        }
    }

    /**
     * 播放音频
     * @param soundID
     * @param privateAudioModel
     */
    public static void play(int soundID, final int privateAudioModel) {

        init();

        // 初始化并导入声音数据
        if (soundPool != null) {
            // Every call loads the resource again and gets a new sample id, so each play adds
            // another sample to the pool until release().
            soundPool.load(context, soundID, 1);
            // 当加载完毕后，播放声音
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 means the load succeeded; failed loads are not played.
                    if(status==0) {
                        SoundUtils.playLoaded(sampleId, privateAudioModel);
                    }
                }
            });
        }
    }

    /**
     * 已经加载完毕后的播放声音
     */
    private static void playLoaded(int SoundID, final int privateAudioModel) {
        init();

        setStreamType(privateAudioModel);
        // Plays at the volume from init() on both left and right channels, with priority 1, no
        // loop and normal rate.
        if (SoundID > 0 && soundPool != null) {
            // 由soundPool发声
            soundPool.play(SoundID, volume, volume, 1, 0, 1.0f);
        }
    }

    /**
     * 获取当前的音量
     */
    private static float currentVolume() {
        // Music stream level scaled to a 0–1 range; for example, level 7 of max 15 gives 0.47.
        // Returns 0 with no audio manager. Because init() recomputes it, every play picks up the
        // current system level.
        return audioManager==null ? 0f
                : (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                * 1.0f / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * 释放SoundPool
     */
    public static void release() {
        // Nulling each field lets init() rebuild them, and pending Handler messages are dropped.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        audioManager = null;
        systemAudioManager = null;
    }

    private static void setStreamType(int privateAudioModel) {
    }
}
