/*
 * Keeps Parcelable values under string keys in one MMKV instance, set up once when the object is
 * first accessed.
 */
package com.melvovan.special.utils

import android.os.Parcelable
import com.melvovan.special.common.AppContext
import com.tencent.mmkv.MMKV

object MmkvParcelStore {

    private var mmkv: MMKV? = null

    init {
        mmkv = MMKV.a(1, AppContext.getAppKey())
    }

    /**
     * 缓存 Parcelable数据
     * @param key String
     * @param t Parcelable?
     */
    fun <T : Parcelable> putParcelable(key: String, t: T?) {
        // A null value is ignored, so whatever the key already holds stays unchanged.
        if (t != null)
            mmkv?.a(key, t)
    }

    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        // Gives null while the instance is null.
        return mmkv?.a(key, tClass)

    }

}
