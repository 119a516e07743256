/*
 * Binds one comment's author and text into an existing view tree. The constructor stores the
 * CircleCommentItem and context and binds the annotated fields from rootView. show() then makes
 * the root visible and fills in the nickname, time, title and avatar. Long-pressing the content
 * area passes the title text to an OnTitleLongClickListener, and tapping the avatar or nickname
 * opens that author's user center.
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
import com.melvovan.special.entity.circle.CircleCommentItem;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

/**
 * @Description: 圈子一些界面的详细布局
 */

public class CircleCommentDetailLayout implements IndexClickListener {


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

    public View rootView;

    private Context context;
    private CircleCommentItem item;


    /**
     * Read at long-press time, so it can be set before or after show().
     */
    OnTitleLongClickListener listener;


    public CircleCommentDetailLayout(View rootView, CircleCommentItem topic, LoadActivity context) {
        this.item = topic;
        this.context = context;
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    /**
     * 显示布局并绑定数据
     */
    public void show() {
        ll_circle_root.setVisibility(View.VISIBLE);
        bindData();
    }


    private void bindData() {
        // An empty nickname or time leaves the view's existing text unchanged rather than clearing
        // it.
        if (UrlStringUtils.allPresent(item.nickname)) {
            tvNick.setText(item.nickname);
        }

        if (UrlStringUtils.allPresent(item.time)) {
            tvTime.setText(item.time);
        }

        bindTitle(item.content);

        ll_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null)
                    listener.onTitleLongClick(tvTitle.getText().toString());
                // Returns true even with no listener, so the long press is always consumed.
                return true;
            }
        });

        ImageLoader.displayAvatar(item.avatar, ivUserAvatar);
        // The identity badge is hidden for every comment.
        ivIdentity.setVisibility(View.GONE);

    }

    private void bindTitle(String title) {
        // A blank title hides the title view entirely instead of showing empty text.
        if (UrlStringUtils.allPresent(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }


    public void setListener(OnTitleLongClickListener listener) {
        this.listener = listener;
    }

    public interface OnTitleLongClickListener {
        void onTitleLongClick(String title);
    }

    @OnClick({R.id.iv_user_avatar, R.id.tv_nick
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_nick:
            case R.id.iv_user_avatar:
                // Both views share this handler, and the item's uid is converted to a Long for the
                // navigator.
                ActivityNavigator.openUserCenter(context, Long.valueOf(item.uid));
                break;
        }
    }

    @Override
    public void onClick(int id) {

    }
}
