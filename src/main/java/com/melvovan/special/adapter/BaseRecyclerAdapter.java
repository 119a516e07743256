/*
 * Shared base for RecyclerView adapters that hold a typed item list, the context, an inflater
 * built from that context, and an optional IndexClickListener for subclasses to call.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.melvovan.special.listener.IndexClickListener;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;
    public IndexClickListener listener;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; nothing redraws until refresh or another notify call runs.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setListener(IndexClickListener listener) {
        this.listener = listener;
    }

}
