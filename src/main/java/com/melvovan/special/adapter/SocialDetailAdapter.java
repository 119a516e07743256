/*
 * Feeds an AdapterView such as a ListView with comment rows for a post detail screen, using the
 * view-holder pattern. getView inflates a row only once, binds its views into an ArticleViewHolder
 * through ButterKnife and caches the holder in the view tag. It then fills the avatar, name,
 * identity badge, date, school, content and like state for each position. Reply comments get a
 * clickable span on the replied-to nickname. Like taps are throttled and forwarded by position to
 * the listener set through setOnLikeClickListener; the listener is read at click time, so it can
 * be set at any point.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class SocialDetailAdapter<T extends SocialCommentItem> extends BaseAdapter {

    private Context context;
    private List<T> items;

    public SocialDetailAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget has no rows to request from getView.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow positions rather than items when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final T item = items.get(position);
        ArticleViewHolder holder;
        // A row is inflated only when the widget has no view to recycle. A recycled view already
        // carries its holder in the tag, so the view lookups happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_article_detail_layout, null);
            holder = new ArticleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        // The identity badge shows only for uids on the account whitelist. It is explicitly hidden
        // otherwise, because a recycled row may have shown it before.
        if (AccountWhitelist.isWhitelistedPhone(item.uid)) {
            holder.mIvIdentity.setVisibility(View.VISIBLE);
        } else {
            holder.mIvIdentity.setVisibility(View.GONE);
        }

        // The nickname is written only when present; an empty one leaves the view's existing text.
        if (UrlStringUtils.allPresent(item.nickname)) {
            holder.articleUsername.setText(item.nickname);
        }
        holder.articleUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openUserCenter(context, Long.valueOf(item.uid));
            }
        });
        final String nickname = item.replyNickname;
        // Without a reply nickname the row is a plain comment, and its content is shown as is.
        if (UrlStringUtils.hasEmptyValue(nickname)) {
            holder.articleContent.setVisibility(View.VISIBLE);
            holder.articleContent.setText(item.content);
        } else {
            if (UrlStringUtils.allPresent(item.content)) {
                holder.articleContent.setVisibility(View.VISIBLE);
                // The clickable span runs from index 2 to 2 plus the nickname length, and
                // nicknames longer than 20 characters are cut to their first 20. For example, a
                // 25-character nickname is shortened to 20, giving a span from 2 up to 22.
                int startIndex = 2;
                int endIndex;
                int nickLength = nickname.length();
                endIndex = startIndex + nickLength;
                String nickName = nickname;
                if (nickLength > 20) {
                    nickName = nickname.substring(0, 20);
                    endIndex = startIndex + nickName.length();
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder("");
                ssb.append(nickName).append("").append(item.content);
                TextStyler.applyClickSpan(context, ssb, holder.articleContent, startIndex, endIndex, new TextStyler.SpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        // Tapping the span opens the replied-to user only when a reply uid is
                        // present.
                        if (!UrlStringUtils.hasEmptyValue(item.replyUid)) {
                            ActivityNavigator.openUserCenter(context, Long.valueOf(item.replyUid));
                        }
                    }
                });
            } else {
                // A reply with no content keeps its space in the layout (INVISIBLE, not GONE) but
                // shows nothing.
                holder.articleContent.setVisibility(View.INVISIBLE);
            }
        }


        if (UrlStringUtils.allPresent(item.time)) {
            holder.articleDate.setText(item.time);
        }
        if (UrlStringUtils.allPresent(item.schoolName)) {
            holder.articleSchool.setText(item.schoolName);
            holder.articleSchool.setVisibility(View.VISIBLE);
        } else {
            holder.articleSchool.setVisibility(View.GONE);
        }

        if (UrlStringUtils.allPresent(item.avatar)) {
            ImageLoader.displayAvatar(item.avatar, holder.articleUserAvatar);
        } else {
            holder.articleUserAvatar.setImageResource(R.mipmap.default_avatar);
        }
        holder.articleUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openUserCenter(context, Long.valueOf(item.uid));
            }
        });


        // An isLaud of 1 draws the liked state; any other value draws the unliked state.
        ViewHelper.updateLikeView(context, holder.articleLikeCount, item.isLaud == 1, 5);
        holder.articleLikeCount.setText(item.laudNum + "");
        holder.rl_like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that follows the previous one too quickly shows a toast and is not
                // forwarded, so repeated taps do not reach the listener.
                if (ViewHelper.isRapidClick()) {
                    ToastUtils.showTextToast(context, "");
                } else {
                    if (listener != null) {
                        // position is captured as final when the row is bound, so the listener
                        // receives the position from this view's latest bind.
                        listener.onLikeClick(position);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills the annotated fields by
     * their ids.
     */
    static class ArticleViewHolder {

        @BindView(R.id.article_user_avatar)
        ImageView articleUserAvatar;
        @BindView(R.id.article_username)
        TextView articleUsername;
        @BindView(R.id.article_date)
        TextView articleDate;
        @BindView(R.id.article_school)
        TextView articleSchool;
        @BindView(R.id.article_like_count)
        TextView articleLikeCount;
        @BindView(R.id.rl_like_layout)
        RelativeLayout rl_like_layout;
        @BindView(R.id.article_content)
        TextView articleContent;
        @BindView(R.id.iv_identity)
        ImageView mIvIdentity;

        ArticleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {

        void onLikeClick(int position);
    }

    /**
     * Null until set; like taps are dropped while no listener is present.
     */
    private OnItemClickListener listener;

    public void setOnLikeClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
