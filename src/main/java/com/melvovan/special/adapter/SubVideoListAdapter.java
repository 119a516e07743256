/*
 * Binds one video collection row: a rounded cover image, a title, and a summary line with the
 * video count and play count. BaseQuickAdapter calls convert for each row, which casts the element
 * to SubVideoItem and passes it to bindVideo.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.special.R;
import com.melvovan.special.entity.video.SubVideoItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class SubVideoListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindVideo(helper, (SubVideoItem) item);
    }

    public SubVideoListAdapter(List data) {
        super(R.layout.item_video_sub, data);
    }


    protected void bindVideo(BaseViewHolder helper, SubVideoItem item) {
        if (UrlStringUtils.allPresent(item.icon)) {
            ImageLoader.displayRoundedPic(item.icon, (ImageView) helper.getView(R.id.video_album));
        } else {
            // Without an icon, the local round placeholder is set, so a recycled row does not keep
            // the previous cover.
            helper.setImageResource(R.id.video_album, R.drawable.default_pic_round);
        }
        if (UrlStringUtils.allPresent(item.name)) {
            helper.setText(R.id.tv_title, item.name);
        } else {
            helper.setText(R.id.tv_title, "");
        }
        // play_count is turned into a string and passed through StringUtils.formatCount, then
        // placed before "次播放". For example, count 12 gives text starting "共12个视频·".
        helper.setText(R.id.tv_content, "共" + item.count + "个视频·" + StringUtils.formatCount(item.play_count + "", false) + "次播放");
    }
}
