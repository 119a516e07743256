/*
 * Binds the hot article list of school discover. Each row has a tag, publish time, title, cover
 * and bottom divider. A pinned article gets an inline icon in front of its title through an
 * ImageSpan over the leading spaces. The bottom divider is shown only when the row's layout
 * position equals the size of the data.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.DiscoverHeaderNew;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class DiscoverHotAdapter extends BaseQuickAdapter {

    /**
     * A separate context is used to load the pinned-article drawable.
     */
    private Context context;

    public DiscoverHotAdapter(Context context, List<DiscoverHeaderNew> data) {
        super(R.layout.item_school_discover_hot, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHotItem(helper, (DiscoverHeaderNew) item);
    }

    //学校发现模块热门item绑定
    protected void bindHotItem(BaseViewHolder holder, DiscoverHeaderNew item) {
        if (UrlStringUtils.allPresent(item.category)) {
            holder.setText(R.id.article_tag, item.category);
        } else {
            holder.setText(R.id.article_tag, "");
        }
        if (UrlStringUtils.allPresent(item.publishtime)) {
            holder.setText(R.id.article_item_time, item.publishtime);
        } else {
            holder.setText(R.id.article_item_time, "");
        }
        SpannableString spannableString;
        String title = item.title;
        if (UrlStringUtils.allPresent(title)) {
            // An isStick value of 1 marks a pinned article. Three spaces are added before the
            // title, and the span below replaces the first two with the icon, leaving one space
            // between the icon and the title.
            if (item.isStick == 1) {//置顶了
                spannableString = new SpannableString("   " + title);
                Drawable drawable = context.getResources().getDrawable(R.drawable.found_top);
                // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic
                // size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                //指定对齐方式
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.article_item_title, spannableString);
            } else {
                holder.setText(R.id.article_item_title, title);
            }
        } else {
            holder.setText(R.id.article_item_title, "");
        }
        ImageLoader.displayLongPicRounded(item.cover, (ImageView) holder.getView(R.id.article_item_image));
        //最后一条绘制底部view
        if (holder.getLayoutPosition() == getData().size()) {
            holder.setVisible(R.id.divider_bottom, true);
        } else {
            holder.setVisible(R.id.divider_bottom, false);
        }
    }
}
