/*
 * Fills item_all_video rows from VideoItem entries with a shortened title, a duration text built
 * from video_time, and a cover image that falls back to a bundled drawable. convert passes each
 * row to bindVideoItem, which does all the binding.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class AllVideoListAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

    public AllVideoListAdapter(List<VideoItem> list) {
        super(R.layout.item_all_video, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, VideoItem item) {
        bindVideoItem(viewHolder, item);
    }

    protected void bindVideoItem(BaseViewHolder holder, VideoItem entity) {
        if (UrlStringUtils.allPresent(entity.title)) {
            // Titles longer than nine chars keep their first nine plus an ellipsis. A 12-char
            // title becomes chars 0–8 followed by "...", while a 9-char title is shown whole.
            if (entity.title.length() > 9) {
                holder.setText(R.id.tv_title, entity.title.substring(0, 9) + "...");
            } else {
                holder.setText(R.id.tv_title, entity.title);
            }
        } else {
            holder.setText(R.id.tv_title, "");
        }

        //视频时间
        holder.setText(R.id.video_duration, UrlStringUtils.formatMinutesSeconds(entity.video_time));

        //视频封面
        if (UrlStringUtils.allPresent(entity.video_cover)) {
            // A cover URL that allPresent accepts goes through ImageLoader with its placeholder.
            // Otherwise the round default image is set directly, which replaces any cover a
            // recycled row held.
            ImageLoader.displayLongPicPlaceholder(entity.video_cover, (ImageView) holder.getView(R.id.video_album));
        } else {
            holder.setImageResource(R.id.video_album, R.drawable.default_long_pic_round);
        }
    }
}
