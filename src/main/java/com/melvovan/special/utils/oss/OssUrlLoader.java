package com.melvovan.special.utils.oss;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.b.m;

import java.io.InputStream;

public class OssUrlLoader implements com.bumptech.glide.load.b.b.d<OssUrl> {

    @Override
    public com.bumptech.glide.load.a.c<InputStream> a(final OssUrl model, int width, int height) {
        // An empty URL yields null instead of a fetcher.
        if (TextUtils.isEmpty(model.getUrl())) {
            return null;
        }
        return new com.bumptech.glide.load.a.f(new com.bumptech.glide.load.b.d(model.getUrl())) {
            @Override
            public String b() {
                return model.getPublicPath();
            }
        };
    }

    public static class Factory implements m<OssUrl, InputStream> {
        @Override
        public l<OssUrl, InputStream> a(Context context, com.bumptech.glide.load.b.c multiFactory) {
            return new OssUrlLoader();
        }

        @Override
        public void a() {

        }
    }
}
