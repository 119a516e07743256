/*
 * Binds comment rows. Each row shows the author, an optional clickable reply target, time, school,
 * avatar and like count. The nickname, the avatar and the reply-target span each open a user
 * center page through ActivityNavigator. Like taps are throttled through ViewHelper.isRapidClick
 * and then passed to a listener as the row's adapter position.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.whitelist.AccountWhitelist;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.entity.article.SocialCommentItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

/**
 * 评论列表适配器
 */
public class DetailRightAdapter extends BaseQuickAdapter {
    /**
     * Receives the adapter position of a tapped like area. It is checked for null first, so taps
     * do nothing while it is unset.
     */
    private SocialDetailAdapter.OnItemClickListener likeClickListener;

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindCommentItem(holder, (SocialCommentItem) o);
    }

    public DetailRightAdapter(Context context, List<SocialCommentItem> list) {
        super(R.layout.item_detail_right, list);
        mContext = context;
    }

    //绑定评论列表item
    protected void bindCommentItem(final BaseViewHolder holder, final SocialCommentItem item) {
        // The identity badge shows only when AccountWhitelist matches the commenter's uid.
        holder.setVisible(R.id.iv_identity, AccountWhitelist.isWhitelistedPhone(item.uid));
        holder.setText(R.id.article_username, item.nickname);

        ((TextView) holder.getView(R.id.article_username)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid string is parsed with Long.valueOf at tap time, not at bind time.
                ActivityNavigator.openUserCenter(mContext, Long.valueOf(item.uid));
            }
        });
        String replyNickname = item.replyNickname;
        TextView tvContent = (TextView) holder.getView(R.id.article_content);
        // With no reply nickname, the plain content is shown. With one, the nickname and content
        // are joined into a single spannable text, and the row is hidden if the content is
        // missing.
        if (UrlStringUtils.hasEmptyValue(replyNickname)) {
            holder.setVisible(R.id.article_content, true);
            holder.setText(R.id.article_content, item.content);
        } else {
            if (UrlStringUtils.allPresent(item.content)) {
                holder.setVisible(R.id.article_content, true);
                int cont = 2;
                // The nickname is capped at 20 characters, and the span end is 2 plus its length.
                // For example, a 25-character name is cut to 20, so the clickable span covers
                // characters 2 to 22.
                if (replyNickname.length() <= 20) {
                    cont = 2 + replyNickname.length();
                } else {
                    replyNickname = replyNickname.substring(0, 20);
                    cont = 2 + replyNickname.length();
                }
                SpannableStringBuilder tmp = new SpannableStringBuilder("");
                tmp.append(replyNickname).append("").append(item.content);
                TextStyler.applyClickableSpan(mContext, tmp, tvContent, 2, cont, new TextStyler.SpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        // The tap is ignored when the reply uid is empty, which avoids parsing an
                        // empty value.
                        if (UrlStringUtils.hasEmptyValue(item.replyUid)) {
                            return;
                        }
                        ActivityNavigator.openUserCenter(mContext, Long.valueOf(item.replyUid));
                    }
                });
            } else {
                holder.setVisible(R.id.article_content, false);
            }
        }

        if (UrlStringUtils.allPresent(item.time)) {
            holder.setText(R.id.article_date, item.time);
        }
        // The school view is hidden in the else branch, so a recycled row never keeps a previous
        // school name.
        if (UrlStringUtils.allPresent(item.schoolName)) {
            holder.setText(R.id.article_school, item.schoolName);
            holder.setVisible(R.id.article_school, true);
        } else {
            holder.setVisible(R.id.article_school, false);
        }


        ImageView ivAvatar = (ImageView) holder.getView(R.id.article_user_avatar);
        if (UrlStringUtils.allPresent(item.avatar)) {
            ImageLoader.displayAvatar(item.avatar, ivAvatar);
        } else {
            ivAvatar.setImageResource(R.mipmap.default_avatar);
        }

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openUserCenter(mContext, Long.valueOf(item.uid));
            }
        });


        TextView likeView = (TextView) holder.getView(R.id.article_like_count);
        // The like view's state follows isLaud, where the value 1 means liked.
        ViewHelper.updateLikeView(mContext, likeView, item.isLaud == 1, 5);
        holder.setText(R.id.article_like_count, item.laudNum + "");
        //点赞
        holder.getView(R.id.rl_like_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps show a toast instead of reaching the listener.
                if (ViewHelper.isRapidClick()) {
                    ToastUtils.showTextToast(mContext, "");
                } else {
                    if (likeClickListener != null) {
                        // The position is read at click time, so it stays correct after rows move.
                        likeClickListener.onLikeClick(holder.getAdapterPosition());
                    }
                }
            }
        });
    }
}
