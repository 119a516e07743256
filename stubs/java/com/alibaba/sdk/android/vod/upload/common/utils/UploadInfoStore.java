// Stand-in for Aliyun's VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): keeps
// upload records in the app's preferences (one file per store name, one entry per file path).
package com.alibaba.sdk.android.vod.upload.common.utils;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.OSSUploadInfo;
import com.google.gson.Gson;

public final class UploadInfoStore {
    private UploadInfoStore() {
    }

    public static OSSUploadInfo getUploadInfo(Context context, String store, String filePath) {
        String json = context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(filePath, null);
        return json == null ? null : new Gson().fromJson(json, OSSUploadInfo.class);
    }

    public static void saveUploadInfo(Context context, String store, String filePath, OSSUploadInfo info) {
        context.getSharedPreferences(store, Context.MODE_PRIVATE).edit()
                .putString(filePath, new Gson().toJson(info)).apply();
    }

    public static boolean removeUploadInfo(Context context, String store, String filePath) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().remove(filePath).commit();
    }
}
