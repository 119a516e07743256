/*
 * List adapter for a thread of circle replies, one row per CircleReplyItem. getView reuses rows
 * through the holder kept in the view tag, then fills the name, content, time and avatar. Clicks
 * on the name and avatar open the replier's user center. When a reply is aimed at a different
 * user, the content is prefixed with 回复, that user's name and a colon, and the name part becomes a
 * link to that user's center.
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
import com.melvovan.special.entity.circle_comment.CircleReplyItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleReplyAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this initial empty list with the given one, so replies may be null.
     * getCount treats null as zero rows.
     */
    private List<CircleReplyItem> replies = new ArrayList<>();

    public CircleReplyAdapter(List<CircleReplyItem> items, Context context) {
        this.replies = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return replies == null ? 0 : replies.size();
    }

    /**
     * There is no bounds or null check, so positions must run from 0 to getCount() minus 1.
     */
    public CircleReplyItem getReply(int position) {
        return replies.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }


    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay with a reply when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ArticleViewHolder holder;
        final CircleReplyItem reply = replies.get(position);

        // A fresh row is inflated with a null parent, and its holder is stored in the tag. A
        // recycled row brings its holder back, so ButterKnife.bind runs once per row view.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_feed_reply_layout, null, false);
            holder = new ArticleViewHolder(rowView);
            rowView.setTag(holder);

        } else {
            holder = (ArticleViewHolder) rowView.getTag();
        }

        //显示用户名
        if (UrlStringUtils.allPresent(reply.nickname)) {
            holder.articleUsername.setText(reply.nickname);
        } else {
            holder.articleUsername.setText("");
        }

        // Listeners are set on every call, so a recycled row always opens the reply it currently
        // shows.
        holder.articleUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openUserCenter(context, Long.valueOf(reply.uid));
            }
        });
        final String replyNickname = reply.replyNickname;

        //显示回复内容
        if (UrlStringUtils.hasEmptyValue(new String[]{replyNickname})) {
            if (UrlStringUtils.allPresent(reply.content)) {
                holder.articleContent.setVisibility(View.VISIBLE);
                holder.articleContent.setText(reply.content);
            } else {
                holder.articleContent.setVisibility(View.INVISIBLE);
            }
        } else if (UrlStringUtils.allPresent(reply.content)) {
            if (!TextUtils.equals(replyNickname, reply.nickname)) {
                holder.articleContent.setVisibility(View.VISIBLE);
                final String nickName;
                int nice_length = 20;
                int length = replyNickname.length();
                int endIndex;
                // Names over 20 characters are cut to 20. endIndex is 2, for the two-character
                // prefix, plus the kept name's length. A 25-character name gives endIndex 22, and
                // a 6-character name gives 8. So the span covers only the name, not the colon or
                // the content.
                if (length > nice_length) {
                    nickName = replyNickname.substring(0, nice_length);
                    endIndex = 2 + nickName.length();
                } else {
                    nickName = replyNickname;
                    endIndex = 2 + nickName.length();
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder("回复");
                ssb.append(nickName).append(":").append(reply.content);
                TextStyler.setClickableText(context, ssb, holder.articleContent, 2, endIndex, new TextStyler.SpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        // The link does nothing when toUid is empty, and Long.valueOf throws if
                        // toUid is not a number.
                        if (!UrlStringUtils.hasEmptyValue(new String[]{reply.toUid})) {
                            ActivityNavigator.openUserCenter(context, Long.valueOf(reply.toUid));
                        }
                    }
                });


            } else {
                if (UrlStringUtils.allPresent(reply.content)) {
                    holder.articleContent.setVisibility(View.VISIBLE);
                    holder.articleContent.setText(reply.content);
                } else {
                    holder.articleContent.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.articleContent.setVisibility(View.INVISIBLE);
        }


        //显示时间日期
        if (UrlStringUtils.allPresent(reply.time)) {
            holder.articleDate.setText(reply.time);
        } else {
            holder.articleDate.setText("");
        }

        //显示头像
        if (UrlStringUtils.allPresent(reply.avatar)) {
            ImageLoader.displayAvatar(reply.avatar, holder.articleUserAvatar);
        } else {
            //显示默认头像
            holder.articleUserAvatar.setImageResource(R.mipmap.default_avatar);
        }

        holder.articleUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openUserCenter(context, Long.valueOf(reply.uid));
            }
        });


        return rowView;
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
