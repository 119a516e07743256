package com.melvovan.lp_base.uitls.base;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter whose subclasses report item clicks to the listener set here.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    protected ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
