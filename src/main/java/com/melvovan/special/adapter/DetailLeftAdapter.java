/*
 * Binds recommended video cards, each showing a formatted play count with its unit text, a title
 * cut to a fixed length, and a rounded cover image with a drawable fallback.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.special.R;
import com.melvovan.special.entity.video.CircleRecommendVideo;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class DetailLeftAdapter extends BaseQuickAdapter {

    public DetailLeftAdapter(Context context, List<CircleRecommendVideo> list) {
        super(R.layout.item_detail_left, list);
        // The context is stored so bind can read the play-count unit string.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindVideoItem(holder, (CircleRecommendVideo) item);
    }

    //绑定推荐视频item
    protected void bindVideoItem(BaseViewHolder holder, CircleRecommendVideo item) {
        // The count goes through StringUtils.formatCount before the localized unit string is
        // appended.
        String playCount = StringUtils.formatCount(item.play_count + "", false) + mContext.getString(R.string.uint_play_count);
        holder.setText(R.id.video_play_count, playCount);
        if (UrlStringUtils.allPresent(item.title)) {
            // Titles longer than 9 characters are cut. For example, a 12-character title shows its
            // first 9 characters followed by "...".
            if (item.title.length() > 9) {
                holder.setText(R.id.tv_title, item.title.substring(0, 9) + "...");
            } else {
                holder.setText(R.id.tv_title, item.title);
            }
        } else {
            holder.setText(R.id.tv_title, "");
        }
        if (UrlStringUtils.allPresent(item.video_cover)) {
            ImageLoader.displayLongPicRounded(item.video_cover, (ImageView) holder.getView(R.id.video_album));
        } else {
            // A missing cover falls back to the rounded default image, which also replaces any
            // image left by a recycled row.
            holder.setImageResource(R.id.video_album, R.drawable.default_long_pic_round);
        }
    }
}
