/*
 * Base for ListView adapters over a typed list: subclasses fill items and inflater and write
 * getView, while a null list counts as empty and each item's id is its position.
 */
package com.melvovan.special.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected LayoutInflater inflater;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
