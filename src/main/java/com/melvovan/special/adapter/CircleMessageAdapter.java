/*
 * Shows circle notifications, one per row, worded by the adapter-wide mode and each item's type.
 * Mode 1 produces like notices with no comment text. Any other mode produces comment or reply
 * notices and shows the comment text when present. Each row also gets a clickable nickname that
 * opens the sender's user center, a time and an avatar. The nickname and avatar views are
 * registered as child-click targets for the BaseQuickAdapter child-click listener.
 */
package com.melvovan.special.adapter;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.entity.response.CircleMessageEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class CircleMessageAdapter extends BaseQuickAdapter<CircleMessageEntity.CircleMessageBean, BaseViewHolder> {

    /**
     * Fixed at construction. 1 selects the like texts; every other value selects the comment
     * texts.
     */
    private int mode;

    @Override
    protected void convert(BaseViewHolder helper, CircleMessageEntity.CircleMessageBean item) {
        bindMessage(helper, item);
    }

    public CircleMessageAdapter(List<CircleMessageEntity.CircleMessageBean> data, int mode) {
        super(R.layout.item_circle_message, data);
        this.mode = mode;
    }

    protected void bindMessage(BaseViewHolder helper, final CircleMessageEntity.CircleMessageBean item) {
        if (mode == 1) {
            // Type 2 picks the text about the user's comment. Type 1 and any other type fall back
            // to the text about the user's post.
            if (item.type == 1) {
                helper.setText(R.id.tv_circle_message_name, "赞了你的动态");
            } else if (item.type == 2) {
                helper.setText(R.id.tv_circle_message_name, "赞了你的评论");
            } else {
                helper.setText(R.id.tv_circle_message_name, "赞了你的动态");
            }
            helper.setVisible(R.id.tv_comment_content, false);
        } else {
            if (item.type == 1) {
                helper.setText(R.id.tv_circle_message_name, "评论了你的动态");
            } else if (item.type == 2) {
                helper.setText(R.id.tv_circle_message_name, "回复了你的评论");
            } else {
                helper.setText(R.id.tv_circle_message_name, "评论了你的动态");
            }
            if (UrlStringUtils.allPresent(item.content)) {
                helper.setVisible(R.id.tv_comment_content, true);
                helper.setText(R.id.tv_comment_content, item.content);
            } else {
                helper.setVisible(R.id.tv_comment_content, false);
            }
        }
        String nickname = item.nickname;

        // When the nickname is absent, the view is hidden rather than cleared, so a recycled row
        // never shows an old name.
        if (UrlStringUtils.allPresent(nickname)) {
            final TextView tvNick = helper.getView(R.id.tv_nick);
            helper.addOnClickListener(R.id.tv_nick);
            helper.setVisible(R.id.tv_nick, true);
            final int length = nickname.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(nickname);
            // The clickable span runs from 0 to the full nickname length, for example 0 to 4 for a
            // four-character name. Long.valueOf parses uid at click time and throws
            // NumberFormatException if it is not a decimal long.
            TextStyler.setClickableText(mContext, ssb, tvNick, 0, length, new TextStyler.SpanClickListener() {
                @Override
                public void onSpanClick() {
                    ActivityNavigator.openUserCenter(mContext, Long.valueOf(item.uid));
                }
            });

        } else {
            //不显示nick
            helper.setVisible(R.id.tv_nick, false);
        }
        if (UrlStringUtils.allPresent(item.time)) {
            helper.setText(R.id.tv_circle_message_time, item.time);
        } else {
            helper.setText(R.id.tv_circle_message_time, "");
        }
        final ImageView imageView = helper.getView(R.id.img_circle_message_picture);
        if (UrlStringUtils.allPresent(item.avatar)) {
            ImageLoader.displayAvatar(item.avatar, imageView);
        } else {
            // A missing avatar falls back to the default image, so a recycled row does not keep
            // the previous user's picture.
            imageView.setImageResource(R.mipmap.default_avatar);
        }
        helper.addOnClickListener(R.id.img_circle_message_picture);

    }
}
