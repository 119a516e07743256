/*
 * Renders replies as list rows of item_feed_reply_layout, recycling convertView with an
 * ArticleViewHolder kept in the tag. getView fills the replier's name, avatar and time. It also
 * decides how the reply text looks: either plain text, or a 回复name: prefix whose name part is a
 * clickable span that opens the addressed user's center. Tapping the name or avatar opens the
 * replier's own user center.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.entity.feed_comment.FeedReplyItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedReplyAdapter extends BaseAdapter {

    private List<FeedReplyItem> comments = new ArrayList<>();
    private Context context;

    @Override
    public Object getItem(int i) {
        return getReply(i);
    }

    public FeedReplyAdapter(List<FeedReplyItem> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return comments == null ? 0 : comments.size();
    }

    public FeedReplyItem getReply(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final FeedReplyItem item = comments.get(i);
        ArticleViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_reply_layout, null);
            holder = new ArticleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        if (UrlStringUtils.allPresent(item.user_name))
            holder.articleUsername.setText(item.user_name);
        else
            holder.articleUsername.setText("");
        // Reattached on every bind so a recycled row always opens the current item's user_uid.
        holder.articleUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openUserCenter(context, Long.valueOf(item.user_uid));
            }
        });

        // Without a to_user_name the reply is shown as plain text. Missing content makes the view
        // INVISIBLE rather than GONE, which keeps its space in the row.
        String to_user_name = item.to_user_name;
        if (UrlStringUtils.hasEmptyValue(to_user_name)){
            if (UrlStringUtils.allPresent(item.reply_content)){
                holder.articleContent.setVisibility(View.VISIBLE);
                holder.articleContent.setText(item.reply_content);
            } else {
                holder.articleContent.setVisibility(View.INVISIBLE);
            }
        }else {
            if (UrlStringUtils.allPresent(item.reply_content)){
                // A reply addressed to the replier's own name is shown as plain text, without the
                // prefix.
                if (!TextUtils.equals(to_user_name,item.user_name)){
                    holder.articleContent.setVisibility(View.VISIBLE);
                    // The span runs from 2, just past the two-character 回复 prefix, to 2 plus the
                    // name length. For Alice that is 2 to 7. A 25-character name is cut to its
                    // first 20 characters, giving 2 to 22, so the span never covers the colon or
                    // the reply text.
                    int len = to_user_name.length();
                    int index = 2 + len;
                    if (len > 20){
                        to_user_name = to_user_name.substring(0, 20);
                        index = 2 + to_user_name.length();
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder("回复");
                    builder.append(to_user_name).append(":").append(item.reply_content);
                    TextStyler.applyClickSpan(context, builder, holder.articleContent, 2, index, new TextStyler.SpanClickListener() {
                        @Override
                        public void onSpanClick() {
                            // The span stays clickable even when to_user_uid is empty; a tap then
                            // does nothing.
                            if (!UrlStringUtils.hasEmptyValue(item.to_user_uid)){
                                ActivityNavigator.openUserCenter(context, Long.valueOf(item.to_user_uid));
                            }
                        }
                    });
                }else if (UrlStringUtils.allPresent(item.reply_content)){
                    holder.articleContent.setVisibility(View.VISIBLE);
                    holder.articleContent.setText(item.reply_content);
                }else {
                    holder.articleContent.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.articleContent.setVisibility(View.INVISIBLE);
            }
        }
        // Time, avatar and the avatar click are set on every call so recycled rows lose the
        // previous reply's values. A missing avatar falls back to default_avatar.
        if (UrlStringUtils.allPresent(item.time))
            holder.articleDate.setText(item.time);
        else
            holder.articleDate.setText("");
        if (UrlStringUtils.allPresent(item.user_avatar))
            ImageLoader.displayAvatar(item.user_avatar, holder.articleUserAvatar);
        else
            holder.articleUserAvatar.setImageResource(R.mipmap.default_avatar);
        holder.articleUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openUserCenter(context, Long.valueOf(item.user_uid));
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
        @BindView(R.id.article_content)
        TextView articleContent;

        ArticleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
