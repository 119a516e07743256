package com.melvovan.special.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;


import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs TaskCallback.compute on a background executor and delivers onResult or onError through a
 * main-thread Handler. The executor field is static, so all instances share it.
 */
public class AsyncExecutor{

    public static abstract class TaskCallback<T>{
        /**
         * Override this to make computations in an async thread.
         * @return T returned result
         */
        protected abstract T compute();

        /**
         * Override this to receive the result of compute() on the main thread
         * @param result Object returned from the compute()
         */
        protected void onResult(T result){

        }

        /**
         * Override this to be notified on the main thread when the task fails or is cancelled
         */
        protected void onError(){

        }
    }

    private static ExecutorService executor;
    private static final String logTag = AsyncExecutor.class.getSimpleName();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncExecutor(){
        this(null);
    }

    /**
     * Every constructor call replaces the shared executor. It shuts down the previous one with
     * shutdownNow, which interrupts work submitted through other instances.
     */
    public AsyncExecutor(ExecutorService e){
        setExecutor(e);
    }

    /**
     * Set an ExecutorService to use when execute() is called - if no value is set it will create a newSingleThreadExecutor.
     */
    private void setExecutor(ExecutorService e) {
        // Shutdown previously set executor
        if(executor != null){
            shutdown();
        }
        if(e == null){
            // If no executor is provided, prepare one that is ready to use by execute()
            executor = Executors.newSingleThreadExecutor();
        }
        else{
            // If provided an ExecutorService, use it
            executor = e;
        }
    }

    /**
     * Call this when cleaning up anything using this singleton
     */
    synchronized public static void shutdown(){
        // Tasks still queued at shutdown never run, and no callback is ever delivered for them.
        // The next execute() creates a fresh single-thread executor.
        if (executor != null && ! executor.isShutdown()){
            // Immediately shutdown, interrupting all ongoing work
            executor.shutdownNow();
        }
        executor = null;
    }

    /**
     * Runs a task in a background thread and posts the result back to the main thread
     * @param callback TaskCallback whose compute() runs in the background. Java generics are used to specify the return type of this callback.
     * @param <T> result type computed by compute() and delivered to onResult(T result)
     * @return java.util.concurrent.FutureTask: can be used to monitor the future object to time out or determine cancellation status
     */
    public <T> FutureTask<T> execute(final TaskCallback<T> callback){

        // Create a callable that wraps around the given callback object - this is what is actually run in the new thread
        Callable c = new Callable<T>() {
            // onResult is posted before the future completes. If compute throws, postResult is
            // skipped and done() posts onError instead.
            public T call(){
                // Run the background computation and pass its result to postResult to deliver it on the main thread
                return postResult(callback, callback.compute());
            }
        };

        // Create a FutureTask wrapper around the callable - this is so we can monitor when the task is done or check if it has been cancelled
        FutureTask<T> future = new FutureTask<T>(c){
            // Runs on the thread that completed or cancelled the task. A task cancelled while
            // compute is running can receive both onResult and onError.
            protected void done(){
                try {
                    // Get the result of the background task - this will throw an exception to inform us if there was an error
                    get();
                } catch (InterruptedException e) {
                    // Interrupt errors are not caught by postResult
                    Log.e(logTag, String.valueOf(e.getMessage()));
                    postError(callback);
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    // Execution errors are not caught by postResult
                    Log.e(logTag, String.valueOf(e.getMessage()));
                    e.printStackTrace();
                    postError(callback);
                } catch (CancellationException e) {
                    postError(callback);
                    Log.e(logTag, String.valueOf(e.getMessage()));
                    e.printStackTrace();
                }
            }
        };

        // Finally, execute the task
        if(executor == null){
            // Recreate the executor if it has been shut down
            executor = Executors.newSingleThreadExecutor();
        }

        // With the default single-thread executor, tasks run one at a time in submission order.
        executor.execute(future);

        return future;
    }

    /**
     * Delegates to the main thread using a handler to return a result
     * @param callback original TaskCallback
     * @param result result of original TaskCallback cast as provided Object
     * @return result after delegating it to the main thread
     */
    private <T> T postResult(final TaskCallback<T> callback, final T result){
        // mainHandler is public and can be set to null, so it is recreated on demand.
        if(mainHandler == null){
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // For delegating it pass a new Runnable to the handler
        mainHandler.post(new Runnable(){
            public void run(){
                callback.onResult(result);
            }
        });

        return result;
    }

    /**
     * This will run if error occurred during compute()
     */
    private void postError(final TaskCallback callback){
        if(mainHandler == null){
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable(){
            public void run(){
                callback.onError();
            }
        });
    }
}
