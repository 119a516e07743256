/*
 * Callback that receives a clicked item's position and its View.
 */
package com.melvovan.special.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view);
}
