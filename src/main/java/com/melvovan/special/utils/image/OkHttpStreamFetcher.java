/*
 * Fetches an image over HTTP for Glide with an OkHttp client and returns the response body as a
 * length-checked stream. loadData builds a request from the URL and its headers, runs it
 * synchronously, and keeps both the body and the stream so that cleanup can later close them.
 * cancel only sets a flag, and loadData reads that flag before the call is made.
 */
package com.melvovan.special.utils.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 自定义图片加载
 */

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {

    private final OkHttpClient client;
    private final GlideUrl url;
    private InputStream stream;
    private ResponseBody responseBody;
    /**
     * Written by cancel from another thread and read in loadData, hence volatile.
     */
    private volatile boolean cancelled;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());

        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        // Cancellation is seen only here, before the network call; a cancel that arrives after
        // this point does not stop the request.
        if (cancelled) {
            return null;
        }
        Response response = client.newCall(request).execute();
        // Stored before the success check, so a later cleanup call also closes the body of a
        // failed response.
        responseBody = response.body();
        if (!response.isSuccessful() || responseBody == null) {
            throw new IOException("Request failed with code: " + response.code());
        }
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), responseBody.contentLength());
        return stream;
    }

    // 关闭输入流和响应体
    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
            if (responseBody != null) {
                responseBody.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 以图片地址的缓存键作为标识
    @Override
    public String getId() {
        return url.getCacheKey();
    }

    // 取消加载
    @Override
    public void cancel() {
        cancelled = true;
    }
}
