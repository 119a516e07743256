/*
 * Shows HotVideoItem entries in one of two layouts, which BaseMultiItemQuickAdapter picks from
 * each item's type: 0 maps to item_school_video_recommend and 1 to item_school_video_hot.
 * bindVideo fills the title, duration and cover for every row, and the play count for type 0 only.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.special.R;
import com.melvovan.special.entity.video.HotVideoItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class HotVideoListAdapter extends BaseMultiItemQuickAdapter<HotVideoItem,BaseViewHolder> {
    public HotVideoListAdapter(Context mContext,List<HotVideoItem> data) {
        super(data);
        addItemType(0,R.layout.item_school_video_recommend);
        addItemType(1,R.layout.item_school_video_hot);
        this.mContext = mContext;
    }
    @Override
    protected void convert(BaseViewHolder helper, HotVideoItem item) {
        bindVideo(helper,item);
    }

    protected void bindVideo(BaseViewHolder holder,HotVideoItem item){
        if(UrlStringUtils.allPresent(item.title)){
            // Titles over 13 characters are cut to their first 13 and followed by "...", so a
            // 20-character title becomes 16 characters.
            if(item.title.length()>13){
                holder.setText(R.id.tv_title,item.title.substring(0,13)+"...");
            }else{
                holder.setText(R.id.tv_title,item.title);
            }

        }else{
            holder.setText(R.id.tv_title,"");
        }
        holder.setText(R.id.video_duration,UrlStringUtils.formatMinutesSeconds(item.video_time));
        // Without a usable cover URL, the view falls back to default_long_pic_round, so a recycled
        // row drops the previous cover.
        if(UrlStringUtils.allPresent(item.video_cover)){
            ImageLoader.displayLongPicRounded(item.video_cover,(ImageView) holder.getView(R.id.video_album));
        }else{
            holder.setImageResource(R.id.video_album,R.drawable.default_long_pic_round);
        }

        // Only type 0 rows get a play-count text, built by StringUtils.formatCount from the count
        // as a string plus a fixed suffix; other types skip this step.
        switch (item.type){
            case 0:
                holder.setText(R.id.video_play_count, StringUtils.formatCount(item.play_count+"",false)+"次播放");
                break;
            default:
                break;
        }
    }
}
