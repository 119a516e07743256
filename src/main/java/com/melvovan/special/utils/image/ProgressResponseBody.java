/*
 * Wraps a response body so that each read through its source reports progress to the listener
 * registered for the body's URL. The listener is looked up once in the constructor. The buffered
 * source is created lazily and reused, so all reads pass through the same counting source.
 */
package com.melvovan.special.utils.image;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 主要重写source()方法，在Interceptor中得到，这样就能把下载进度回调出去
 */

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private BufferedSource bufferedSource;
    private ProgressListener listener;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        ProgressInterceptor interceptor = ProgressInterceptor.getInstance();
        listener = interceptor.listeners != null ? interceptor.listeners.get(url) : null;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {
        long totalRead = 0;
        int lastPercent;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long fullLength = responseBody.contentLength();
            if (fullLength < 0) {
                // The length is unknown, so no percent can be computed.
                return bytesRead;
            }
            // End of stream (-1) counts as complete, so the last value is 100 even if fewer bytes
            // than the declared length arrived.
            if (bytesRead == -1) {
                totalRead = fullLength;
            } else {
                totalRead += bytesRead;
            }
            // Example: with a length of 2000 and 500 bytes read so far, 100 * 500 / 2000 gives 25.
            int percent = (int) (100F * totalRead / fullLength);
            Log.d("ProgressResponseBody", "download progress is " + percent);
            // A value is reported only when the percent changes, and lastPercent starts at 0, so 0
            // percent is never reported.
            if (listener != null && percent != lastPercent) {
                listener.onProgress(percent);
            }
            // Dropping the listener at completion stops any further calls for reads after the end.
            if (listener != null && totalRead == fullLength) {
                listener = null;
            }
            lastPercent = percent;
            return bytesRead;
        }
    }
}
