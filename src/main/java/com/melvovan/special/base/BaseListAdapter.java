/*
 * Base RecyclerView adapter for a list of T, kept in a mutable list that starts empty, with one
 * click listener set through setLoader.
 */
package com.melvovan.special.base;

import android.support.v7.widget.RecyclerView;

import com.melvovan.lp_base.uitls.base.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> items = new ArrayList<>();
    protected ItemClickListener loader;


    public void setLoader(ItemClickListener l) {
        loader = l;

    }
}
