/*
 * Configures Glide for the app and registers how two image model types are fetched. applyOptions
 * sets a 100 MB disk cache, either under the directory from StorageUtils or, when that is null, in
 * the app's internal cache. It also picks the bitmap decode format from the system's low-memory
 * flag. registerComponents sends OssUrl models through OssUrlLoader, and GlideUrl models through
 * an OkHttp client that carries the shared ProgressInterceptor.
 */
package com.melvovan.special.utils.oss;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.image.OkHttpUrlLoader;
import com.melvovan.special.utils.image.ProgressInterceptor;

import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import okhttp3.OkHttpClient;

public class OssModule implements GlideModule {
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes; both cache branches use this as the maximum size of
     * the "glide_cache" folder.
     */
    private static final int DISK_CACHE_FOLDER_SELEDTED_AVAILABLE_SIZE = 1024 * 1024 * 100;//100M磁盘
    /**
     * 图片下载缓存目录
     */
    private File imageDir = StorageUtils.getImageDir();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        DiskLruCacheFactory diskCacheFactory;
        if (imageDir == null) {
            //使用默认存储位置
            diskCacheFactory = new InternalCacheDiskCacheFactory(
                    context, "glide_cache", DISK_CACHE_FOLDER_SELEDTED_AVAILABLE_SIZE);
        } else {
            //使用自定义路径
            diskCacheFactory = new DiskLruCacheFactory(imageDir.getAbsolutePath(),
                    "glide_cache", DISK_CACHE_FOLDER_SELEDTED_AVAILABLE_SIZE);
        }
        if (diskCacheFactory != null) {
            builder.setDiskCache(diskCacheFactory);
        }

        // 获取内存信息
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // lowMemory is sampled only once, when applyOptions runs, so the chosen format stays
            // for the Glide instance even if memory pressure changes later.
            activityManager.getMemoryInfo(memoryInfo);

            // 低内存时使用RGB_565，否则使用ARGB_8888
            builder.setDecodeFormat(memoryInfo.lowMemory ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        }
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // OssUrl loads go through OssUrlLoader, which uses Glide's HttpUrlFetcher, not the OkHttp
        // client built below.
        registry.register(OssUrl.class, InputStream.class, new OssUrlLoader.Factory());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(ProgressInterceptor.getInstance());

        // Every GlideUrl load shares this one client, so each request passes through the singleton
        // ProgressInterceptor.
        registry.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }
}
