/*
 * Renders feed comments as list rows, one item_feed_comment_layout row per FeedCommentItem. It
 * uses convertView recycling, with an ArticleViewHolder kept in each view's tag. getView fills the
 * name, content, time, reply count and avatar. Both the name and the avatar open the commenter's
 * user center through ActivityNavigator. The list passed to the constructor is kept as the same
 * reference, so changes to it appear after notifyDataSetChanged.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.entity.feed.FeedCommentItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedCommentAdapter extends BaseAdapter {

    /**
     * Starts as an empty list but is replaced by the constructor argument, which may be null;
     * getCount reports zero in that case.
     */
    private List<FeedCommentItem> comments = new ArrayList<>();
    private Context context;

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    public FeedCommentAdapter(List<FeedCommentItem> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Expects a valid index; an out-of-range i throws from List.get.
     */
    public FeedCommentItem getComment(int i) {
        return comments.get(i);
    }

    /**
     * The position also serves as the id, so ids change when items are inserted or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final FeedCommentItem item = comments.get(i);
        ArticleViewHolder holder;
        // On first use the row is inflated without a parent and its holder is cached in the tag.
        // Recycled views reuse that holder, so every field below must be set on each call to
        // replace the previous row's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_comment_layout, null);
            holder = new ArticleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        if (UrlStringUtils.allPresent(item.user_name))
            holder.articleUsername.setText(item.user_name);
        else
            holder.articleUsername.setText("");
        // A new listener is attached on every call, so a recycled row opens the user center for
        // the current item's uid and not the earlier one.
        holder.articleUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openUserCenter(context, Long.valueOf(item.uid));
            }
        });
        if (UrlStringUtils.allPresent(item.comment_content)) {
            holder.articleContent.setVisibility(View.VISIBLE);
            holder.articleContent.setText(item.comment_content);
        } else {
            holder.articleContent.setVisibility(View.GONE);
        }
        if (UrlStringUtils.allPresent(item.time))
            holder.articleDate.setText(item.time);
        else
            holder.articleDate.setText("");
        // Zero or negative counts hide the view. A count of 3 becomes the text 3条回复 and makes the
        // view visible again after reuse.
        if (item.reply_count <= 0) {
            holder.article_reply_count.setVisibility(View.GONE);
        } else {
            holder.article_reply_count.setText(item.reply_count + "条回复");
            holder.article_reply_count.setVisibility(View.VISIBLE);
        }
        // Without an avatar URL, the default_avatar image replaces whatever picture the recycled
        // row held.
        if (UrlStringUtils.allPresent(item.user_avatar))
            ImageLoader.displayAvatar(item.user_avatar, holder.articleUserAvatar);
        else
            holder.articleUserAvatar.setImageResource(R.mipmap.default_avatar);
        holder.articleUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openUserCenter(context, Long.valueOf(item.uid));
            }
        });
        return convertView;
    }

    static class ArticleViewHolder {

        @BindView(R.id.article_user_avatar)
        ImageView articleUserAvatar;
        @BindView(R.id.article_username)
        TextView articleUsername;
        @BindView(R.id.article_date)
        TextView articleDate;
        @BindView(R.id.article_reply_count)
        TextView article_reply_count;
        @BindView(R.id.article_content)
        TextView articleContent;

        ArticleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
