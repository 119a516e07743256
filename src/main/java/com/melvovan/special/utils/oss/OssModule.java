package com.melvovan.special.utils.oss;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.load.DecodeFormat;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.image2.OkHttpUrlLoader;
import com.melvovan.special.utils.image2.ProgressInterceptor;

import java.io.File;
import java.io.InputStream;

import okhttp3.v;

/**
 * Disk cache is capped at 1024 * 1024 * 100 = 104,857,600 bytes, which is 100 MB.
 */
public class OssModule implements com.bumptech.glide.d.a {
    private static final int DISK_CACHE_FOLDER_SELEDTED_AVAILABLE_SIZE = 1024 * 1024 * 100;//100M磁盘
    /**
     * 图片下载缓存目录
     */
    private File imageDir = StorageUtils.getImageDir();

    @Override
    public void a(Context context, j builder) {
        com.bumptech.glide.load.engine.b.d diskCacheFactory;
        // A null image directory falls back to the "glide_cache" folder under the context. Both
        // branches use the same folder name and size limit.
        if (imageDir == null) {
            //使用默认存储位置
            diskCacheFactory = new com.bumptech.glide.load.engine.b.f(
                    context, "glide_cache", DISK_CACHE_FOLDER_SELEDTED_AVAILABLE_SIZE);
        } else {
            //使用自定义路径
            diskCacheFactory = new com.bumptech.glide.load.engine.b.d(imageDir.getAbsolutePath(),
                    "glide_cache", DISK_CACHE_FOLDER_SELEDTED_AVAILABLE_SIZE);
        }
        if (diskCacheFactory != null) {
            builder.a(diskCacheFactory);
        }

        // 获取内存信息
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The decode format is picked once, when this method runs. A device that was low on memory
        // at that moment keeps RGB_565 until the next run.
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            // 低内存时使用RGB_565，否则使用ARGB_8888
            builder.a(memoryInfo.lowMemory ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        }
    }

    @Override
    public void a(Context context, i registry) {
        // OssUrl models are paired with OssUrlLoader.Factory. Plain URL models go through OkHttp
        // with the ProgressInterceptor instance added.
        registry.a(OssUrl.class, InputStream.class, new OssUrlLoader.Factory());
        v.a builder = new v.a();
        builder.a(ProgressInterceptor.getInstance());

        registry.a(com.bumptech.glide.load.b.d.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.c()));
    }
}
