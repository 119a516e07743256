/*
 * Runs callbacks on lazily created executors, and for the three execute*Pool methods posts a
 * follow-up to the main thread through one shared main-looper Handler. A task first runs onExecute
 * on a worker thread. After that returns, onMainThread runs on the main thread, but only when the
 * callback also implements MainTaskCallback. Pools are created on first use and stopped by
 * shutdownAll or the per-pool methods. The fields are never cleared or rebuilt, so a stopped pool
 * rejects later submissions, and after shutdownAll the follow-up posts are skipped.
 */
package com.melvovan.special.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 线程池管理类
 */
public class ThreadPoolManager {
    /**
     * 获取CPU核心数
     */
    private final int poolSize = Runtime.getRuntime().availableProcessors();
    /**
     * 单线程池
     */
    private ExecutorService singleThreadPool;
    /**
     * 缓存池
     */
    private ExecutorService cachedThreadPool;
    /**
     * 定制池，大小为CPU格式数的2倍+1,超出排队
     */
    private ExecutorService fixedThreadPool;
    /**
     * 定时任务线程池
     */
    private ScheduledExecutorService scheduledPool;
    /**
     * 延时任务线程池
     */
    private ScheduledExecutorService delayPool;
    /**
     * 主线程handler
     */
    private Handler mainHandler;

    /**
     * The Handler is bound to the main looper whichever thread builds the manager, so follow-ups
     * always run on the main thread.
     */
    public ThreadPoolManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 在固定大小线程池中执行任务，完成后在主线程回调
     */
    public void executeOnFixedPool(final TaskCallback callback) {
        // Lazy creation has no locking, so the first call for each pool should come from a single
        // thread.
        if (fixedThreadPool == null) {
            // With 4 cores this gives 4 * 2 + 1 = 9 threads; further tasks wait in the executor's
            // queue.
            fixedThreadPool = Executors.newFixedThreadPool(poolSize * 2 + 1);
        }
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("executor", "executeWithFixedThreadPool");
                // A null callback still takes a worker briefly and posts an empty follow-up.
                if (callback != null) {
                    callback.onExecute();
                }
                // Reading the field into a local makes the null check and the post use the same
                // reference even if shutdownAll clears the field meanwhile.
                final Handler handler = mainHandler;
                if (handler != null) {
                    // The post happens only after onExecute returns, so onMainThread can use its
                    // results. If onExecute throws, the exception escapes the worker and nothing
                    // is posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && callback instanceof MainTaskCallback) {
                                ((MainTaskCallback) callback).onMainThread();
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 缓存线程池，线程池的数量不固定，可以根据需求自动的更改数量。
     * 优势：可灵活的进行线程池的回收，对于执行很多短期异步的程序有一定的改善。
     * 方法：Executors.newCachedThreadPool();
     * 执行方法和单线程池相同
     */
    public void executeOnCachedPool(final TaskCallback callback) {
        if (cachedThreadPool == null) {
            // The cached pool reuses idle threads and adds new ones without a bound, so a burst of
            // tasks can create many threads.
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("executor", "executeWithCachedThreadPool");
                if (callback != null) {
                    callback.onExecute();
                }
                final Handler handler = mainHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && callback instanceof MainTaskCallback) {
                                ((MainTaskCallback) callback).onMainThread();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 单线程
     * 线程数固定为1个
     * 方法：Executors.newSingleThreadExecutor();
     */
    public void executeOnSinglePool(final TaskCallback callback) {
        if (singleThreadPool == null) {
            // This executor runs tasks one at a time in submission order. It is shared with
            // executeOnSingleThread, so both kinds of task are serialized together.
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("executor", "executeSingleThreadExecutor");
                if (callback != null) {
                    callback.onExecute();
                }
                final Handler handler = mainHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && callback instanceof MainTaskCallback) {
                                ((MainTaskCallback) callback).onMainThread();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * A plain runnable gets no logging and no main-thread follow-up.
     */
    public void executeOnSingleThread(Runnable runnable){
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        singleThreadPool.execute(runnable);
    }


    /**
     * shutdown lets queued and running tasks finish but rejects new ones.
     * removeCallbacksAndMessages(null) drops follow-ups already posted through this handler but
     * not yet run.
     */
    public void shutdownAll() {
        if (singleThreadPool != null && !singleThreadPool.isShutdown()) {
            singleThreadPool.shutdown();
        }
        if (cachedThreadPool != null && !cachedThreadPool.isShutdown()) {
            cachedThreadPool.shutdown();
        }
        if (fixedThreadPool != null && !fixedThreadPool.isShutdown()) {
            fixedThreadPool.shutdown();
        }
        if (scheduledPool != null && !scheduledPool.isShutdown()) {
            scheduledPool.shutdown();
        }
        if (delayPool != null && !delayPool.isShutdown()) {
            delayPool.shutdown();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * Only stops the executor. The field keeps the stopped pool, so later executeOnSinglePool or
     * executeOnSingleThread calls are rejected rather than getting a new pool.
     */
    public void shutdownSinglePool() {
        if (singleThreadPool != null && !singleThreadPool.isShutdown()) {
            singleThreadPool.shutdown();
        }
    }

    public void shutdownFixedPool() {
        if (fixedThreadPool != null && !fixedThreadPool.isShutdown()) {
            fixedThreadPool.shutdown();
        }
    }

    public interface TaskCallback {
        void onExecute();
    }

    /**
     * Callbacks that need only background work implement TaskCallback; this subtype opts into the
     * main-thread step.
     */
    public interface MainTaskCallback extends TaskCallback {
        void onMainThread();
    }


}
