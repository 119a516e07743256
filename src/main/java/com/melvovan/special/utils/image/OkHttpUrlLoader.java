/*
 * Plugs the OkHttp-based fetcher into Glide. The factory gives one OkHttp client to every loader
 * it builds, and each loader creates a new fetcher per image request that shares that client.
 */
package com.melvovan.special.utils.image;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 图片加载的Loader
 */

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private OkHttpClient client;

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // Width and height are ignored, so the fetcher downloads the whole resource.
        return new OkHttpStreamFetcher(client, model);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private OkHttpClient client;

        public Factory() {
        }

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Creates the client on first use when none was passed in, with a 100 s read timeout and
         * 60 s write and connect timeouts. It is synchronized so that concurrent build calls get
         * the same instance.
         */
        private synchronized OkHttpClient getClient() {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .readTimeout(100, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .build();
            }
            return client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpUrlLoader(getClient());
        }

        @Override
        public void teardown() {

        }
    }
}
