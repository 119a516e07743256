/*
 * Delivers a notification to a single static listener on the main thread. notifyListener posts to
 * a Handler on the main Looper, and the listener is read only when the post runs, so a listener
 * cleared in between is skipped.
 */
package com.melvovan.special.activities.imagedistinguish;

import android.os.Handler;
import android.os.Looper;

/**
 * 用来管理在主线程中执行回调
 */
public class MainThreadDispatcher {
    public interface Listener{
        void onNotified();
    }

    public static Listener listener;

    public static void notifyListener(){
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onNotified();
                }
            }
        });
    }


    /**
     * Builds a new main-Looper Handler on each call, so it works from any thread, including the GL
     * thread.
     */
    public static void runOnMainThread(final Runnable runnable){
        //创建一个属于主线程的Handler
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    public static void setListener(Listener listener){
        MainThreadDispatcher.listener = listener;
    }
}
