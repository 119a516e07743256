/*
 * Lists recommended videos in item_video_detail_recommend rows, each with a title, a duration, a
 * cover and a play-count line. For the current video that line becomes a "正在播放" (now playing)
 * marker. convert casts each item to RecommendVideoItem, and bindItem writes the title, cover and
 * play line on both branches so recycled rows carry nothing over.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.special.R;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.video.RecommendVideoItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class VideoDetailListAdapter extends BaseQuickAdapter {
    private Context context;

    @Override protected void convert(BaseViewHolder helper, Object item) {
        RecommendVideoItem videoItem = (RecommendVideoItem) item;
        bindItem(helper,videoItem);
    }

    public VideoDetailListAdapter(Context context, List<RecommendVideoItem> list) {
        super(R.layout.item_video_detail_recommend,list);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder helper,RecommendVideoItem item){
        if(UrlStringUtils.allPresent(item.title)){
            helper.setText(R.id.tv_title,item.title);
        }else{
            helper.setText(R.id.tv_title,"");
        }
        helper.setText(R.id.video_duration,UrlStringUtils.formatMinutesSeconds(item.video_time));
        // Without a cover the row shows the default_pic_round drawable instead of loading an
        // image.
        if(UrlStringUtils.allPresent(item.video_cover)){
            ImageLoader.displayLongPicRounded(item.video_cover,(ImageView) helper.getView(R.id.video_album));
        }else{
            helper.setImageResource(R.id.video_album,R.drawable.default_pic_round);
        }
        TextView tvPlayCount = helper.getView(R.id.video_play_count);
        // Only is_play equal to 1 marks the item as playing, with theme colour and the zzbf icon;
        // every other value is treated as not playing.
        if(item.is_play == 1){
            helper.setTextColor(R.id.video_play_count, ContextCompat.getColor(AppContext.getContext(),R.color.theme_color));
            helper.setText(R.id.video_play_count,"正在播放");
            ViewHelper.setLeftDrawable(context,tvPlayCount,R.drawable.zzbf,4);
        }else{
            // The icon is removed here because a recycled row may still carry it from a playing
            // item. The text then reads the formatted count followed by "次播放" (plays).
            tvPlayCount.setCompoundDrawables(null,null,null,null);
            helper.setTextColor(R.id.video_play_count, ContextCompat.getColor(AppContext.getContext(),R.color.black999));
            helper.setText(R.id.video_play_count, StringUtils.formatCount(item.play_count+"",false)+"次播放");
        }
    }
}
