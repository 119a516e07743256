/*
 * Shows video categories in fixed-width cells, five per screen width, with an optional last cell
 * that toggles between "全部" (all) and "收起" (collapse). getItemCount adds that cell only when
 * hasMore is set, and isMoreItem recognises it as the position one past the data. Clicks report
 * the adapter position, including the toggle cell, to the listener from BaseRecyclerAdapter. The
 * adapter itself never changes the list or sends a notify, so callers must update the data and
 * refresh after calling setHasMore or setExpanded.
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
import com.melvovan.special.entity.video.VideoCategoryItem;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class VideoCategoryAdapter extends BaseRecyclerAdapter<VideoCategoryItem> {

    private boolean hasMore = false;//是否有展开
    /**
     * expanded only switches the toggle cell's icon and label; which items appear is left to the
     * caller.
     */
    private boolean expanded = false;
    private int itemWidth;

    public VideoCategoryAdapter(Context context, List<VideoCategoryItem> items) {
        super(context, items);
    }

    /**
     * The toggle cell sits at index items.size(), so 9 categories put it at position 9; a null
     * list makes position 0 count as the toggle.
     */
    private boolean isMoreItem(int position) {
        return position == (items == null ? 0 : items.size());
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean isMore) {
        hasMore = isMore;
    }

    public void setExpanded(boolean isExpanded) {
        expanded = isExpanded;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : (getHasMore() ? items.size() + 1 : items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_school_video_function, parent, false);
        // The width is recomputed on every inflate: screen width minus 12dp and 24 pixels, split
        // five ways. A 1080-pixel screen at 3x density gives (1080 - 36 - 24) / 5 = 204.
        itemWidth = (DisplayUtils2.getScreenWidth() - DisplayUtils2.dpToPx(12.0F) - 24) / 5;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        final MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION while a layout change
                    // is pending, and that value is passed on as it is.
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        ImageView iv_item_icon = myHolder.iv_item_icon;
        TextView tv_item_name = myHolder.tv_item_name;
        if (isMoreItem(position)) {
            if (expanded) {
                iv_item_icon.setImageResource(R.drawable.shouqi);
                tv_item_name.setText("收起");
            } else {
                iv_item_icon.setImageResource(R.drawable.gengduo);
                tv_item_name.setText("全部");
            }
        } else {
            VideoCategoryItem item = items.get(position);
            if (UrlStringUtils.allPresent(item.name)) {
                // Names over four characters are cut to three plus "...", so "ABCDE" becomes
                // "ABC...". A blank name clears the text.
                if (item.name.length() > 4) {
                    tv_item_name.setText(item.name.substring(0, 3) + "...");
                } else {
                    tv_item_name.setText(item.name);
                }
            } else {
                tv_item_name.setText("");
            }
            // The icon is handed to ImageLoader as it is, with no presence check, unlike the name
            // above.
            ImageLoader.displayLongPicRounded(item.icon, iv_item_icon);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_icon)
        ImageView iv_item_icon;
        @BindView(R.id.tv_item_name)
        TextView tv_item_name;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
