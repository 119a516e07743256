/*
 * Merges header rows into an inner RecyclerView adapter's list. setSections turns each header's
 * order into a wrapper position kept in the headers SparseArray; the other methods translate
 * wrapper positions to inner ones by subtracting the headers at or before them, and shift inner
 * view types up by one so type 0 stays reserved for headers. The constructor casts the
 * RecyclerView's layout manager to GridLayoutManager, so one must be set before construction. An
 * observer on the inner adapter refreshes the whole wrapper on any inner change.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvovan.special.R;

import java.util.Arrays;
import java.util.Comparator;

/**
 * 包装内部适配器，在指定位置插入分组头部
 */
public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private final Context context;

    private boolean hasHeader = true;
    private RecyclerView.Adapter innerAdapter;
    private RecyclerView recyclerView;
    private SparseArray<HeaderItem> headers = new SparseArray<>();
    private int headerLayout;

    /**
     * Header rows put their title into the tv_module_name TextView, which the headerLayout passed
     * to the wrapper must contain.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_module_name);
        }
    }

    public static class HeaderItem {
        int order;  // 例如1,2,3排序的序号，方便排序
        int position; // 需要作为头部展示的位置
        // 名称
        CharSequence title;

        public HeaderItem(int order, CharSequence title) {
            this.order = order;
            this.title = title;
        }
    }

    public HeaderWrapperAdapter(Context context, int headerLayout, RecyclerView recyclerView, final RecyclerView.Adapter innerAdapter) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerLayout = headerLayout;
        this.innerAdapter = innerAdapter;
        this.context = context;
        this.recyclerView = recyclerView;
        // monitor the data changes in inner adapter
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // An empty inner list hides the header rows too, through getItemCount. Each inner
                // event triggers a full refresh because any inner insert or removal shifts the
                // wrapper positions of the rows and headers after it.
                hasHeader = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                hasHeader = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                hasHeader = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                hasHeader = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        });
        // Header rows span the layout manager's span count. Inner rows span 1.
        final GridLayoutManager layoutManager = (GridLayoutManager)
                this.recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // header
            View v = LayoutInflater.from(context).inflate(headerLayout, parent, false);
            return new HeaderViewHolder(v);
        } else {
            // inner
            return innerAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            HeaderViewHolder headerVH = (HeaderViewHolder) holder;
            headerVH.titleView.setText(headers.get(position).title);
        } else {
            innerAdapter.onBindViewHolder(holder, toInnerPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Inner types are shifted up by one so an inner type 0 can't collide with the header type;
        // onCreateViewHolder subtracts the one again. Example: inner type 2 becomes 3 here and is
        // handed back as 2.
        return isHeaderPosition(position) ? 0 : innerAdapter.getItemViewType(toInnerPosition(position)) + 1;
    }


    public void setSections(HeaderItem[] sections) {
        headers.clear();

        // Sorting reorders the caller's array in place.
        Arrays.sort(sections, new Comparator<HeaderItem>() {

            @Override
            public int compare(HeaderItem o1, HeaderItem o2) {
                return (o1.order == o2.order ? 0 : o1.order < o2.order ? -1 : 1);
            }

        });

        int offset = 0;// offset positions for the headers we're adding
        for (HeaderItem section : sections) {
            // Each header's position is its order plus the number of headers already placed, so
            // order is the inner index the header sits before. Example: orders 0, 3, 5 give
            // positions 0, 4, 7, and inner item 3 lands at 5, right after the second header. Equal
            // orders give consecutive headers.
            section.position = section.order + offset;
            // Positions rise along the sorted array, so valueAt order matches position order,
            // which the early break in toInnerPosition relies on.
            headers.append(section.position, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    public int toInnerPosition(int position) {
        if (isHeaderPosition(position)) {
            return -1;
        }

        int offset = 0;
        // Subtracts one for each header at or before the position. With headers at 0, 4, 7,
        // wrapper position 5 passes 0 and 4, stops at 7, and maps to inner 3.
        for (int i = 0; i < headers.size(); ++i) {
            if (headers.valueAt(i).position > position) {
                break;
            }
            --offset;
        }

        return position + offset;
    }

    //是否是头部位置
    public boolean isHeaderPosition(int position) {
        return headers.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        if (isHeaderPosition(position)) {
            // Header ids count down from Integer.MAX_VALUE by the header's index in the array, so
            // each header gets a distinct id.
            return Integer.MAX_VALUE - headers.indexOfKey(position);
        }

        return innerAdapter.getItemId(toInnerPosition(position));
    }

    @Override
    public int getItemCount() {
        return hasHeader ? innerAdapter.getItemCount() + headers.size() : 0;
    }
}
