package com.melvovan.lp_base.uitls.base;

import android.view.View;

/**
 * Click and long click on an adapter item, with the clicked view and the item's position.
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);

    boolean onItemLongClick(View view, int position);
}
