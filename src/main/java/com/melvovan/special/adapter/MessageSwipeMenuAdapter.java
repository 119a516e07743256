package com.melvovan.special.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.MessageBean;
import com.melvovan.special.listener.ItemClickListener;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.badgeview.BGABadgeRelativeLayout;

import java.util.List;

/**
 * Rows come from a list of MessageBean. The list reference is kept rather than copied, so changes
 * made by the caller appear after a notify call.
 */
public class MessageSwipeMenuAdapter extends swipe.SwipeAdapter {

    private List<MessageBean> messages;

    private ItemClickListener itemClickListener;

    /**
     * A null list is accepted, and getItemCount then reports 0.
     */
    public MessageSwipeMenuAdapter(List<MessageBean> data) {
        messages = data;
    }

    /**
     * The listener is copied into each holder when the holder is created. Set it before rows are
     * created, because holders that already exist keep the old value.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * The view is inflated from item_message with attachToRoot false. The parent's layout params
     * apply, but the view is not added to the parent here.
     */
    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return createViewHolder(itemView, viewType);
    }

    /**
     * Hands the current click listener to the new holder.
     */
    public DefaultViewHolder createViewHolder(View itemView, int viewType) {
        DefaultViewHolder holder = new DefaultViewHolder(itemView);
        holder.clickListener = itemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DefaultViewHolder) holder, position);
    }

    public void bindViewHolder(DefaultViewHolder holder, int position) {
        MessageBean message = messages.get(position);
        holder.bind(message);
    }

    /**
     * Binds one message row. A click on the whole row is reported to clickListener.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_official_message_picture)
        ImageView imgOfficialMessagePicture;
        @BindView(R.id.rl_img_official_message)
        BGABadgeRelativeLayout rlImgOfficialMessage;
        @BindView(R.id.tv_official_message_name)
        TextView tvOfficialMessageName;
        @BindView(R.id.tv_official_message_tag)
        TextView tvOfficialMessageTag;
        @BindView(R.id.tv_official_message_time)
        TextView tvOfficialMessageTime;
        @BindView(R.id.tv_nick)
        TextView tvNick;
        @BindView(R.id.tv_official_message_content)
        TextView tvOfficialMessageContent;

        ItemClickListener clickListener;


        DefaultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(MessageBean messageBean) {
            if (UrlStringUtils.allPresent(messageBean.time)) {
                tvOfficialMessageTime.setText(messageBean.time);
            }

            switch (messageBean.type) {
                case 0:
                    if (UrlStringUtils.allPresent(messageBean.name)) {
                        tvOfficialMessageName.setText(messageBean.name);
                    }
                    if (UrlStringUtils.allPresent(messageBean.newMsg)) {
                        tvOfficialMessageContent.setText(messageBean.newMsg);
                    }
                    tvOfficialMessageTag.setVisibility(View.GONE);
                    tvNick.setVisibility(View.GONE);
                    break;
                case 1:
                    if (UrlStringUtils.allPresent(messageBean.name)) {
                        tvOfficialMessageName.setText(messageBean.name);
                    }
                    tvOfficialMessageTag.setVisibility(View.GONE);
                    if (UrlStringUtils.allPresent(messageBean.nickname)) {
                        tvNick.setText(messageBean.nickname);
                    }
                    // total counts the people. A total of 1 shows "赞了你", and 3 shows "等3人赞了你". A
                    // total of 0 or less hides the nickname and time and shows the no-new-likes
                    // text.
                    if (messageBean.total > 0) {
                        tvNick.setVisibility(View.VISIBLE);
                        if (messageBean.total == 1) {
                            tvOfficialMessageContent.setText("赞了你");
                        } else {
                            tvOfficialMessageContent.setText("等" + messageBean.total + "人赞了你");
                        }
                        tvOfficialMessageTime.setVisibility(View.VISIBLE);
                    } else {
                        tvNick.setVisibility(View.GONE);
                        tvOfficialMessageContent.setText("暂时没有新的赞");
                        tvOfficialMessageTime.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (UrlStringUtils.allPresent(messageBean.name)) {
                        tvOfficialMessageName.setText(messageBean.name);
                    }
                    tvOfficialMessageTag.setVisibility(View.GONE);
                    if (UrlStringUtils.allPresent(messageBean.nickname)) {
                        tvNick.setText(messageBean.nickname);
                    }
                    // Same counting rule as type 1, with comment wording. For example, a total of
                    // 5 shows "等5人评论了你". A total of 0 or less hides the nickname and time.
                    if (messageBean.total > 0) {
                        tvNick.setVisibility(View.VISIBLE);
                        if (messageBean.total == 1) {
                            tvOfficialMessageContent.setText("评论了你");
                        } else {
                            tvOfficialMessageContent.setText("等" + messageBean.total + "人评论了你");
                        }
                        tvOfficialMessageTime.setVisibility(View.VISIBLE);
                    } else {
                        tvNick.setVisibility(View.GONE);
                        tvOfficialMessageContent.setText("暂时没有新的评论或回复");
                        tvOfficialMessageTime.setVisibility(View.GONE);
                    }
                    break;
                // Types 4 and 5 write name, content and time directly, without the allPresent
                // checks used above. Type 5 takes its content from latest_chat_content.
                case 4:
                    tvNick.setVisibility(View.GONE);
                    tvOfficialMessageName.setText(messageBean.name);
                    tvOfficialMessageContent.setText(messageBean.newMsg);
                    tvOfficialMessageTime.setText(messageBean.time);
                    break;
                case 5:
                    tvNick.setVisibility(View.GONE);
                    tvOfficialMessageName.setText(messageBean.name);
                    tvOfficialMessageContent.setText(messageBean.latest_chat_content);
                    tvOfficialMessageTime.setText(messageBean.time);
                    break;
            }

            // Type 5 loads avatar through displayAvatar. Types 0, 1, 2 and 4 load icon with the
            // circular placeholder.
            switch (messageBean.type) {
                case 0:
                    ImageLoader.displayBitmapWithPlaceholder(messageBean.icon, imgOfficialMessagePicture, R.drawable.default_circular_pic);
                    break;
                case 1:
                case 2:
                    ImageLoader.displayBitmapWithPlaceholder(messageBean.icon, imgOfficialMessagePicture, R.drawable.default_circular_pic);
                    break;
                case 4:
                    ImageLoader.displayBitmapWithPlaceholder(messageBean.icon, imgOfficialMessagePicture, R.drawable.default_circular_pic);
                    break;
                case 5:
                    ImageLoader.displayAvatar(messageBean.avatar, imgOfficialMessagePicture);
                    break;
            }

            // Every bind either shows unreadNum or hides the badge, so a reused row never keeps an
            // old count.
            if (messageBean.unreadNum > 0) {
                rlImgOfficialMessage.showBadge(messageBean.unreadNum);
            } else {
                rlImgOfficialMessage.hideBadge();
            }
        }

        /**
         * getAdapterPosition gives the row's current index at click time. RecyclerView returns
         * NO_POSITION (-1) while an update is pending, and the listener receives that value as it
         * is.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }
}
