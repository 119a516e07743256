/*
 * Fills one feed comment into an existing view tree. The constructor binds the views with
 * ButterKnife, and show() makes the root visible, then sets nickname, time, content and avatar and
 * hides the identity badge. Taps on the avatar or the nickname open the commenter's user center. A
 * long press on the content area passes the shown text to the listener from setLongClickListener.
 * That listener is read at press time, so it may be set before or after show().
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.entity.feed.FeedCommentItem;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

public class FeedCommentDetailLayout implements IndexClickListener {
    public View rootView;
    private Context context;
    private FeedCommentItem comment;

    @BindView(R.id.ll_circle_root)
    LinearLayout ll_circle_root;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.iv_identity)
    ImageView ivIdentity;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The LoadActivity is kept as the Context for opening the user center. root must contain every
     * bound id, because ButterKnife fails on a missing required view.
     */
    public FeedCommentDetailLayout(View root, FeedCommentItem item, LoadActivity context) {
        this.comment = item;
        this.context = context;
        rootView = root;
        ButterKnife.bind(this, root);
    }

    public void show() {
        ll_circle_root.setVisibility(View.VISIBLE);
        bindData();
    }

    private void bindData() {
        // Nickname and time are set only when present; otherwise those views keep whatever text
        // they already had, such as layout defaults.
        if (UrlStringUtils.allPresent(comment.user_name)) {
            tvNick.setText(comment.user_name);
        }
        if (UrlStringUtils.allPresent(comment.time)) {
            tvTime.setText(comment.time);
        }
        bindTitle(comment.comment_content);
        ll_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    // Passes the text the view is showing right now. Returning true consumes the
                    // long press even when no listener is set.
                    longClickListener.onTitleLongClick(tvTitle.getText().toString());
                }
                return true;
            }
        });
        ImageLoader.displayAvatar(comment.user_avatar, ivUserAvatar);
        ivIdentity.setVisibility(View.GONE);
    }

    private void bindTitle(String content) {
        if (UrlStringUtils.allPresent(content)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(content);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_user_avatar, R.id.tv_nick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_avatar:
            case R.id.tv_nick:
                //人物头像昵称
                ActivityNavigator.openUserCenter(context, Long.valueOf(comment.uid).longValue());
                break;
        }
    }

    TitleLongClickListener longClickListener;

    public void setLongClickListener(TitleLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Required by IndexClickListener; a click by position does nothing here.
     */
    @Override
    public void onClick(int position) {
    }

    /**
     * Receives the shown comment text when the content area is long-pressed.
     */
    public interface TitleLongClickListener {
        void onTitleLongClick(String title);
    }
}
