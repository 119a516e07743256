/*
 * Inflates layout resources with a LayoutInflater built from AppContext.getContext() instead of a
 * caller's context, so the views take that context's theme and resources.
 */
package com.melvovan.special.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvovan.special.common.AppContext;

public class InflaterUtils {

    public static View inflate(int resId, ViewGroup root, boolean attachToRoot) {
        return getInflater().inflate(resId, root, attachToRoot);
    }

    public static View inflate(int resId, ViewGroup root) {
        return getInflater().inflate(resId, root);
    }

    private static LayoutInflater getInflater() {
        return LayoutInflater.from(AppContext.getContext());
    }
}
