/*
 * Binds one system message row: the sender avatar, an optional picture, a title and description,
 * the time, and a bottom divider. redirectType picks which views inside item_system_message carry
 * the text. A value of 0 uses the plain title and text views, any other value uses the image-title
 * views, and the unused pair is hidden. The adapter keeps its own reference to the data list so it
 * can tell which row is last.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.SystemMessageBean;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.imageview.FixImageView;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter {
    /**
     * Holds the same List object the constructor received. bindMessage reads only its size, to
     * find the last row.
     */
    public List<SystemMessageBean> messages;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMessage(helper, (SystemMessageBean) item);
    }

    public SystemMessageAdapter(List data) {
        super(R.layout.item_system_message, data);
        this.messages = data;
    }

    protected void bindMessage(BaseViewHolder helper, SystemMessageBean bean) {
        ImageLoader.displayAvatarWithCache(bean.icon, (ImageView) helper.getView(R.id.iv_message_detail));
        FixImageView imageView = (FixImageView) helper.getView(R.id.iv_message_album);
        if (UrlStringUtils.allPresent(bean.pic)) {
            ImageLoader.displayDefaultPic(bean.pic, imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row without a picture gives up the image's space.
            imageView.setVisibility(View.GONE);
        }
        // Each branch sets the visibility of all four text views, because a recycled row may have
        // last shown the other form.
        if (bean.redirectType == 0) {
            if (UrlStringUtils.allPresent(bean.title)) {
                helper.setText(R.id.item_official_title, bean.title);
            } else {
                helper.setText(R.id.item_official_title, "");
            }
            if (UrlStringUtils.allPresent(bean.desc)) {
                helper.setText(R.id.item_official_text, bean.desc);
            } else {
                helper.setText(R.id.item_official_text, "");
            }
            helper.setVisible(R.id.item_official_title, true);
            helper.setVisible(R.id.item_official_text, true);
            helper.setVisible(R.id.item_official_img_title, false);
            helper.setVisible(R.id.rl_item_official_img_text, false);
        } else {
            if (UrlStringUtils.allPresent(bean.title)) {
                helper.setText(R.id.item_official_img_title, bean.title);
            } else {
                helper.setText(R.id.item_official_img_title, "");
            }
            if (UrlStringUtils.allPresent(bean.desc)) {
                helper.setText(R.id.tv_text_content, bean.desc);
            } else {
                helper.setText(R.id.tv_text_content, "");
            }
            helper.setVisible(R.id.item_official_img_title, true);
            helper.setVisible(R.id.rl_item_official_img_text, true);
            helper.setVisible(R.id.item_official_title, false);
            helper.setVisible(R.id.item_official_text, false);
        }
        if (UrlStringUtils.allPresent(bean.time)) {
            helper.setText(R.id.tv_message_detail_time, bean.time);
        } else {
            helper.setText(R.id.tv_message_detail_time, "");
        }
        // Only the last row shows divider_bottom. With 5 messages, layout position 4 shows it and
        // positions 0 to 3 hide it. An empty list binds no rows, so this comparison never runs
        // against -1.
        if (helper.getLayoutPosition() == messages.size() - 1) {
            helper.setVisible(R.id.divider_bottom, true);
        } else {
            helper.setVisible(R.id.divider_bottom, false);
        }
    }
}
