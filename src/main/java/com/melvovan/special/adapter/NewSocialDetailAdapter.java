/*
 * Shows a post's comment list in a RecyclerView whose first two adapter positions are headers, so
 * the row count is the comment count plus two. Holder creation goes through newItemViewHolder.
 * Binding casts every holder to DetailViewHolder and passes it to bindItem, which wires item
 * clicks for non-header rows. bindCommentItem fills a SocialViewHolder from one SocialCommentItem:
 * badge, name, reply-styled content, date, school, avatar and like state. A like tap is forwarded
 * to the OnLikeClickListener set from outside.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.base.BaseRecyclerAdapter;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.whitelist.AccountWhitelist;
import com.melvovan.special.entity.article.SocialCommentItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class NewSocialDetailAdapter extends BaseRecyclerAdapter {

    protected Context context;

    protected List<SocialCommentItem> items;

    protected long commentCount;

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public NewSocialDetailAdapter(List<SocialCommentItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation is delegated whole to newItemViewHolder, passing parent and view type
        // through, so overriding that one method changes the holder for every row.
        return newItemViewHolder(parent, viewType);
    }

    public DetailViewHolder newItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes each holder created for this adapter is a DetailViewHolder; any other
        // type throws ClassCastException.
        bindItem((DetailViewHolder) holder, position);
    }

    public void bindItem(DetailViewHolder holder, final int position) {
        // Header positions 0 and 1 get no click handlers. From position 2 on, clicks report an
        // index into the comment list, e.g. adapter position 5 reports 3.
        if (position >= getHeaderCount()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position - getHeaderCount());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View
                    .OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(v, position - getHeaderCount());
                    }
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Two extra rows stand for the headers, e.g. 10 comments give 12 rows; items.size() throws
        // if items is null.
        return items.size() + 2;
    }

    public int getHeaderCount() {
        return 2;
    }

    protected void bindCommentItem(SocialViewHolder holder, final SocialCommentItem comment, final
    int position) {
        // The identity badge is shown only for whitelisted uids and set to GONE otherwise, so a
        // recycled row never keeps a stale badge.
        if (AccountWhitelist.isWhitelistedPhone(comment.uid)) {
            holder.mIvIdentity.setVisibility(View.VISIBLE);
        } else {
            holder.mIvIdentity.setVisibility(View.GONE);
        }
        // Nickname and date are written only when present; otherwise the view keeps the text from
        // its previous binding.
        if (UrlStringUtils.allPresent(comment.nickname)) {
            holder.articleUsername.setText(comment.nickname);
        }
        holder.articleUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openUserCenter(context, Long.valueOf(comment.uid));
            }
        });
        String name = comment.replyNickname;
        // Without a reply nickname the content is shown as plain text. With one, the nickname is
        // put before the content and made clickable.
        if (UrlStringUtils.hasEmptyValue(name)) {
            holder.articleContent.setVisibility(View.VISIBLE);
            holder.articleContent.setText(comment.content);
        }
        else {
            if (UrlStringUtils.allPresent(comment.content)) {
                holder.articleContent.setVisibility(View.VISIBLE);
                // length is the end index of the clickable span, counted as nickname length plus
                // two. A 5-character nickname gives 7; a 25-character one is cut to 20 and gives
                // 22.
                int length = 0;
                length += name.length();
                length += 2;
                // long reply nicknames are cut to 20 characters
                if (name.length() > 20) {
                    name = name.substring(0, 20);
                    length = name.length();
                    length += 2;
                }
                SpannableStringBuilder sp = new SpannableStringBuilder("");
                sp.append(name).append("").append(comment.content);
                // The span runs from index 2 to length over the built text. Tapping it opens the
                // replied-to user's page, but only when replyUid is non-empty.
                TextStyler.applyClickableSpan(context, sp, holder.articleContent, 2, length, new TextStyler.SpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        if (!UrlStringUtils.hasEmptyValue(comment.replyUid)) {
                            ActivityNavigator.openUserCenter(context, Long.valueOf(comment.replyUid));
                        }
                    }
                });
            } else {
                // INVISIBLE, unlike GONE, keeps the content's space in the layout when a reply has
                // no text.
                holder.articleContent.setVisibility(View.INVISIBLE);
            }
        }

        if (UrlStringUtils.allPresent(comment.time)) {
            holder.articleDate.setText(comment.time);
        }
        comment.schoolName = "";
        if (UrlStringUtils.allPresent(comment.schoolName)) {
            holder.articleSchool.setText(comment.schoolName);
            holder.articleSchool.setVisibility(View.VISIBLE);
        } else {
            holder.articleSchool.setVisibility(View.GONE);
        }
        if (UrlStringUtils.allPresent(comment.avatar)) {
            ImageLoader.displayAvatar(comment.avatar, holder.articleUserAvatar);
        }
        else {
            holder.articleUserAvatar.setImageResource(R.mipmap.default_avatar);
        }
        holder.articleUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openUserCenter(context, Long.valueOf(comment.uid));
            }
        });
        // The like view's look follows isLaud == 1, and the count is shown as the plain laudNum
        // string.
        ViewHelper.updateLikeView(context, holder.articleLikeCount, comment.isLaud == 1, 5);
        holder.articleLikeCount.setText(comment.laudNum + "");
        holder.rl_like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ViewHelper.isRapidClick rejects show a toast and stop. Otherwise the
                // position given to bindCommentItem goes unchanged to the like listener.
                if (ViewHelper.isRapidClick()) {
                    ToastUtils.showTextToast(context, "");
                    return;
                }
                if (likeListener != null) {
                    likeListener.onLikeClick(position);
                }
            }
        });
    }

    private OnLikeClickListener likeListener;

    public void setOnLikeClickListener(OnLikeClickListener listener) {
        this.likeListener = listener;
    }

    public interface OnLikeClickListener {
        void onLikeClick(int position);
    }

    static class SocialViewHolder extends DetailViewHolder {

        @BindView (R.id.iv_identity)
        ImageView mIvIdentity;

        @BindView (R.id.article_user_avatar)
        ImageView articleUserAvatar;

        @BindView (R.id.article_username)
        TextView articleUsername;

        @BindView (R.id.article_date)
        TextView articleDate;

        @BindView (R.id.article_school)
        TextView articleSchool;

        @BindView (R.id.article_like_count)
        TextView articleLikeCount;

        @BindView (R.id.rl_like_layout)
        RelativeLayout rl_like_layout;

        @BindView (R.id.article_content)
        TextView articleContent;

        SocialViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The common holder type that onBindViewHolder casts to, so subclasses can return their own
     * holders from newItemViewHolder.
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder {

        public DetailViewHolder(View itemView) {
            super(itemView);
        }

    }
}
