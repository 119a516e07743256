package com.melvovan.special.videocache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Holds the one local caching proxy that the video players stream through.
 */
public class VideoProxyProvider {

    private static HttpProxyCacheServer proxy;

    private VideoProxyProvider() {
    }

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}
