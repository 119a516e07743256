// Stand-in for the video cache proxy (com.danikula.videocache), which the registry does not serve.
// It runs no local server: getProxyUrl hands back the url itself (or the cached file's uri where
// allowed), and the video is fetched into the cache beside playback, its progress told to the
// listeners of that url.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final Map<String, List<CacheListener>> listeners = new HashMap<String, List<CacheListener>>();
    private final Set<String> fetching = new HashSet<String>();
    private final ExecutorService downloads = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean shutDown;

    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        File file = cacheFile(url);
        if (file.exists()) {
            report(file, url, 100);
            return allowCachedFileUri ? Uri.fromFile(file).toString() : url;
        }
        fetch(url, file);
        return url;
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<CacheListener>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Stops the fetches; urls are handed back as they are from now on. */
    public void shutdown() {
        shutDown = true;
        downloads.shutdownNow();
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // The file name here is only the hex MD5 of the url, while the library's default name
            // generator also appends the url's file extension when it has one.
            return new File(cacheRoot, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void fetch(final String url, final File file) {
        if (shutDown || !fetching.add(url)) {
            return;
        }
        downloads.execute(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".download");
                try {
                    // Nothing here limits or trims the cache directory, while the library evicts
                    // the least used files once its limit is reached, by default 512 MB.
                    cacheRoot.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long length = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int percent = -1;
                    for (int n; (n = in.read(buffer)) > 0 && !shutDown; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0 && done * 100 / length != percent && done < length) {
                            percent = (int) (done * 100 / length);
                            report(part, url, percent);
                        }
                    }
                    in.close();
                    out.close();
                    if (!shutDown && part.renameTo(file)) {
                        report(file, url, 100);
                    }
                } catch (Exception e) {
                    part.delete();
                } finally {
                    synchronized (HttpProxyCacheServer.this) {
                        fetching.remove(url);
                    }
                }
            }
        });
    }

    private void report(final File file, final String url, final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<CacheListener> targets;
                synchronized (HttpProxyCacheServer.this) {
                    List<CacheListener> list = listeners.get(url);
                    targets = list == null ? new ArrayList<CacheListener>() : new ArrayList<CacheListener>(list);
                }
                for (CacheListener listener : targets) {
                    listener.onCacheAvailable(file, url, percent);
                }
            }
        });
    }
}
