/*
 * Lists entries as icon-and-title rows on top of BaseRecyclerAdapter, using the inflater, items
 * list and click listener declared there. A click on a row reports that row's current adapter
 * position to the listener.
 */
package com.melvovan.special.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.SchoolRunMoreEntity;
import com.melvovan.special.utils.image.ImageLoader;

public class SchoolRunMoreAdapter extends BaseRecyclerAdapter<SchoolRunMoreEntity> {


    protected SchoolRunMoreAdapter() {
        super(null, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.item_school_run_dialog_more, parent, false);
        final ViewHolder holder = new ViewHolder(contentView);

        // The position is read at click time with getAdapterPosition rather than captured at
        // creation, so clicks stay correct after rows move. While the holder has no position the
        // value is RecyclerView.NO_POSITION (-1), and it is passed on unchanged.
        contentView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SchoolRunMoreEntity entity = items.get(position);
        ViewHolder more = (ViewHolder) holder;
        // Appending an empty string hands setText a String, whatever the type of name.
        more.tvMoreTitle.setText(entity.name+"");
        ImageLoader.displayAvatarWithCache(entity.icon,more.ivMoreImg);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_more_img)
        ImageView ivMoreImg;
        @BindView(R.id.tv_more_title)
        TextView tvMoreTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
