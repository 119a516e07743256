/*
 * Shows discover function modules in a RecyclerView, with a fixed item width so four items fit
 * across the screen. It inflates its own rows, binds the views through ButterKnife, and reports
 * clicks to the inherited listener as the clicked row's adapter position.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.ModuleListBean;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class DiscoverFunctionAdapter extends BaseRecyclerAdapter<ModuleListBean> {

    /**
     * This is recomputed each time a view holder is created and holds the most recent value.
     */
    private int itemWidth;

    public DiscoverFunctionAdapter(Context context, List<ModuleListBean> list) {
        super(context, list);
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty rather than throwing an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_school_discover_function, parent, false);
        // The width is the screen width minus 12dp and 18 pixels, divided among four items using
        // integer division. For example, a 1080-pixel screen at density 3 gives (1080 - 36 - 18) /
        // 4 = 256.
        itemWidth = (DisplayUtils2.getScreenWidth() - DisplayUtils2.dpToPx(12.0F) - 18) / 4;
        //给具体的item指定一个具体宽高
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        final MyViewHolder holder = new MyViewHolder(view);
        // The listener is set once per created holder, and the position is read at click time. A
        // recycled holder therefore reports its current row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = ((MyViewHolder) viewHolder);
        ImageView iv_item_icon = holder.iv_item_icon;
        TextView tv_item_name = holder.tv_item_name;
        // The item is read from the inherited items list by position.
        ModuleListBean dataBean = items.get(position);
        if (UrlStringUtils.allPresent(dataBean.module_name)) {
            tv_item_name.setText(dataBean.module_name);
        } else {
            tv_item_name.setText("");
        }
        ImageLoader.displayLongPicRounded(dataBean.module_icon, iv_item_icon);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the item id, so ids follow positions rather than module
        // identity.
        return i;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_icon)
        ImageView iv_item_icon;
        @BindView(R.id.tv_item_name)
        TextView tv_item_name;

        /**
         * ButterKnife.bind fills the two annotated fields from the row view.
         */
        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
