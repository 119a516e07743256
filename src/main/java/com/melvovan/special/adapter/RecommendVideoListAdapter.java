/*
 * Shows recommended videos as a sectioned list in which header rows and video rows use separate
 * layouts. The base adapter calls convertHead for section headers and convert for items, and each
 * delegates to a bind method. Headers register their title for child-click callbacks.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.special.R;
import com.melvovan.special.entity.video.HotVideoItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class RecommendVideoListAdapter extends BaseSectionQuickAdapter<HotVideoSection, BaseViewHolder> {


    /**
     * The list is raw-typed; its elements are used as HotVideoSection.
     */
    public RecommendVideoListAdapter(List data) {
        super(R.layout.item_school_video_recommend, R.layout.item_school_video_recommend_section, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HotVideoSection item) {
        bindHeader(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotVideoSection item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, HotVideoSection section) {
        HotVideoItem videoItem = section.t;
        if (UrlStringUtils.allPresent(videoItem.title)) {
            // Titles over 13 characters are cut to 13 and ellipsised, so a 20-character title
            // shows its first 13 characters followed by "...".
            if (videoItem.title.length() > 13) {
                helper.setText(R.id.tv_title, videoItem.title.substring(0, 13) + "...");
            } else {
                helper.setText(R.id.tv_title, videoItem.title);
            }
        } else {
            helper.setText(R.id.tv_title, "");
        }
        helper.setText(R.id.video_duration, UrlStringUtils.formatMinutesSeconds(videoItem.video_time));
        if (UrlStringUtils.allPresent(videoItem.video_cover)) {
            ImageLoader.displayLongPicRounded(videoItem.video_cover, (ImageView) helper.getView(R.id.video_album));
        } else {
            helper.setImageResource(R.id.video_album, R.drawable.default_pic_round);
        }
        // The play count is formatted by StringUtils.formatCount and followed by the suffix
        // meaning "plays".
        helper.setText(R.id.video_play_count, StringUtils.formatCount(videoItem.play_count + "", false) + "次播放");


    }

    /**
     * addOnClickListener routes taps on the header title to the adapter's child-click listener.
     */
    protected void bindHeader(BaseViewHolder helper, HotVideoSection item) {
        helper.addOnClickListener(R.id.tv_title);
        helper.setText(R.id.tv_title, item.header);
    }
}
