/*
 * Hides a view by setting it GONE, which also frees the space it took in the layout.
 */
package com.melvovan.special.utils;

import android.view.View;

public class ViewUtils {

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
