/*
 * Glide stream loader for OssUrl models, registered by OssModule. It downloads the full URL with
 * Glide's HttpUrlFetcher, but reports the "/Public" part of the URL as the fetcher id. Glide
 * builds its cache key from that id, so URLs that differ only before "/Public" share one cache
 * entry. The factory makes a new stateless loader each time.
 */
package com.melvovan.special.utils.oss;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class OssUrlLoader implements StreamModelLoader<OssUrl> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final OssUrl model, int width, int height) {
        // An empty URL yields no fetcher, so this loader starts no request for it.
        if (TextUtils.isEmpty(model.getUrl())) {
            return null;
        }
        return new HttpUrlFetcher(new GlideUrl(model.getUrl())) {
            @Override
            public String getId() {
                // Only the part from "/Public" on identifies the image; the prefix before it plays
                // no part in caching.
                return model.getPublicPath();
            }
        };
    }

    public static class Factory implements ModelLoaderFactory<OssUrl, InputStream> {
        @Override
        public ModelLoader<OssUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OssUrlLoader();
        }

        @Override
        public void teardown() {

        }
    }
}
