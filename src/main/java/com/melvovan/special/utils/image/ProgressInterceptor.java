/*
 * Keeps one process-wide registry of download progress listeners keyed by URL. As an OkHttp
 * interceptor, it wraps every response body in a ProgressResponseBody for the request's URL. The
 * body looks up its listener once, when it is created, so a listener must be registered before the
 * response arrives to be found.
 */
package com.melvovan.special.utils.image;

import android.support.v4.util.ArrayMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 在Interceptor（拦截器）中得到下载的进度，然后分发出去
 */

public class ProgressInterceptor implements Interceptor {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile ProgressInterceptor instance;

    private static final Object lock = new Object();

    /**
     * This is keyed by the request URL string. ProgressResponseBody finds a listener only when its
     * key equals request.url().toString() exactly.
     */
    public ArrayMap<String, ProgressListener> listeners;

    public void addListener(String url, ProgressListener listener) {
        // releaseListeners sets the map to null, so adding a listener recreates it.
        if(listeners==null){
            listeners =new ArrayMap<>();
        }
        listeners.put(url,listener);
    }

    private ProgressInterceptor() {
        if (listeners == null) {
            listeners =new ArrayMap<>();
        }
    }

    public static ProgressInterceptor getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ProgressInterceptor();
                }
            }
        }
        return instance;
    }

    public void removeListener(String url) {
        if (listeners != null) {
            listeners.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The body is wrapped after proceed returns, so progress counts only the bytes the caller
        // later reads from it.
        Response originalResponse = chain.proceed(request);
        String url = request.url().toString();
        ResponseBody body = originalResponse.body();
        return originalResponse.newBuilder().body(new ProgressResponseBody(url, body)).build();
    }

    public void releaseListeners() {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                ProgressListener listener = listeners.get(i);
                if (listener != null) {
                    listener = null;
                }
            }
            listeners.clear();
            listeners = null;
        }
    }
}
