/*
 * Lists map points as rows, each with an image, a title and either a state label or a lock icon,
 * chosen by the point's status. Clicks report the holder's current adapter position to the
 * inherited listener. The holder saves the title's original text colors when it is created, so the
 * fallback status can restore them on a recycled row that an earlier status had recolored.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.Point;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

/**
 * 点位列表
 */
public class PointListAdapter extends BaseRecyclerAdapter<Point> {

    public PointListAdapter(Context context, List<Point> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = inflater.inflate(R.layout.item_recyclerview_point_list, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time because the holder is reused. It can be
                    // NO_POSITION while a row is being removed.
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final Point point = items.get(position);

        ViewHolder holder = (ViewHolder) viewHolder;

        // The image is loaded for every status, including locked points.
        ImageLoader.displayAvatarWithCache(point.point_img, holder.img);

        // Every status sets the title text, title color, label visibility and lock visibility,
        // so a recycled holder keeps none of the previous point's values.
        switch (point.status) {//1显示已完成、2显示进行中、3显示未解锁
            case 1: {//显示字段 前=点位名  后=已完成
                holder.tvPointName.setText(point.point_title);
                // Completed points share the grey title color with locked ones; only in-progress
                // points use the theme color.
                holder.tvPointName.setTextColor(ContextCompat.getColor(context, R.color.black999));


                holder.tvLabel.setVisibility(View.VISIBLE);
                holder.tvLabel.setText("已完成");
                holder.tvLabel.setBackgroundResource(R.drawable.shape_point_state_finished);

                holder.imgLock.setVisibility(View.GONE);
                break;
            }
            case 2: {//显示字段 前=点位名 后=进行中
                holder.tvPointName.setText(point.point_title);
                holder.tvPointName.setTextColor(ContextCompat.getColor(context, R.color.theme_color));

                holder.tvLabel.setVisibility(View.VISIBLE);
                holder.tvLabel.setText("进行中");
                holder.tvLabel.setBackgroundResource(R.drawable.shape_point_state_playing);

                holder.imgLock.setVisibility(View.GONE);
                break;
            }
            // A locked point shows fixed text in place of its title, so point_title is never
            // displayed for status 3.
            case 3: {//显示字段 前=未解锁 后=锁图标
                holder.tvPointName.setText("未解锁");
                holder.tvPointName.setTextColor(ContextCompat.getColor(context, R.color.black999));

                holder.tvLabel.setVisibility(View.GONE);
                holder.imgLock.setVisibility(View.VISIBLE);
                break;
            }
            // Any status outside 1 to 3, for example 0, shows the title in the layout's own color
            // and hides both the label and the lock. Appending "" shows a null title as "null".
            default: {
                holder.tvPointName.setText(point.point_title + "");
                // nameColors was taken before any bind could recolor the title, so this undoes a
                // grey or theme color left by a previous point.
                holder.tvPointName.setTextColor(holder.nameColors);
                holder.tvLabel.setVisibility(View.GONE);
                holder.imgLock.setVisibility(View.GONE);
                break;
            }
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.img_lock)
        ImageView imgLock;
        @BindView(R.id.ctv_pointName)
        TextView tvPointName;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        /**
         * Taken from the title view in the constructor, before onBindViewHolder can change the
         * title color.
         */
        ColorStateList nameColors;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // This must follow ButterKnife.bind, because tvPointName is still null before that
            // call.
            nameColors = tvPointName.getTextColors();
        }
    }

}
