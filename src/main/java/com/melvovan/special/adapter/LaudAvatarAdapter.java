/*
 * Shows liker avatars, each sized to a seventh of the screen width left after fixed dp insets,
 * with the total like count overlaid on one slot. The count comes from the constructor or from
 * setLikeCount. shouldShowLikeCount decides per position whether the overlay is visible, and
 * onBindViewHolder loads the avatar for every position.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.circle.LaudListBean;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.share.EasyLikeFixImageView;

import java.util.List;

public class LaudAvatarAdapter extends BaseRecyclerAdapter<LaudListBean> {
    /**
     * The like total is kept apart from items.size(), so it may be larger than the avatar list.
     */
    private long likeCount;

    private int imageSize;

    public LaudAvatarAdapter(Context context, List<LaudListBean> items,int count) {
        super(context, items);
        this.likeCount = count;
    }

    public void setLikeCount(long likeMaxCount) {
        this.likeCount = likeMaxCount;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.item_laud_avatar_image, parent, false);
        // Worked example: with a screen width of 1080 and dpToPx giving 36 for 12 and 243 for 81,
        // the size is (1080 - 72 - 243) / 7 = 109 after integer division. It is recomputed for
        // each created holder and used for both width and height.
        imageSize = (DisplayUtils2.getScreenWidth() - DisplayUtils2.dpToPx(12.0F) * 2 - DisplayUtils2.dpToPx(81.0F)) / 7;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(imageSize, imageSize);
        int margin=DisplayUtils2.dpToPx(4.0F);
        params.setMargins(margin, 0, margin, 0);
        view.setLayoutParams(params);
        final MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) listener.onClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder mViewHolder = (MyViewHolder) viewHolder;
        final EasyLikeFixImageView iv_avatar_image = mViewHolder.iv_avatar_image;
        final TextView tv_like_count = mViewHolder.tv_like_count;
        if (shouldShowLikeCount(position)) {
            tv_like_count.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the long count into its decimal text, so 25
            // becomes "25".
            tv_like_count.setText(likeCount + "");
        } else {
            tv_like_count.setVisibility(View.GONE);
        }
        ImageLoader.displayAvatar(items.get(position).user_avatar,iv_avatar_image);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean shouldShowLikeCount(int position) {
        // Only index 6, the seventh avatar, gets the overlay, and only when likeCount is above 7.
        // A count of 8 shows it; a count of 7 does not.
        if (position == 6 && likeCount > 7) return true;
        return false;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar_image)
        EasyLikeFixImageView iv_avatar_image;
        @BindView(R.id.tv_like_count)
        TextView tv_like_count;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
