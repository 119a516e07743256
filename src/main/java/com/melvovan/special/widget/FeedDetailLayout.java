/*
 * Binds one FeedItem into an already-inflated post view: nickname, time, avatar, title with an
 * optional pinned marker, and an image area inflated on demand from a ViewStub. The constructor
 * fills the annotated fields through ButterKnife. showContent then runs bindInfo before showAlbum,
 * and that order matters because bindInfo registers the stub's inflate listener that sets
 * viewStubInflated. Long-pressing the content area hands the title text to an optional
 * TitleLongClickListener, and tapping the avatar or nickname opens the author's user center.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.adapter.ImageGridAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.entity.circle.ImageItem;
import com.melvovan.special.entity.feed.FeedItem;
import com.melvovan.special.listener.IndexClickListener;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.imageview.FixImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子首页，帖子布局
 */

public class FeedDetailLayout implements IndexClickListener {

    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.iv_identity)
    ImageView ivIdentity;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_top)
    ImageView tv_top;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.viewStub_layout)
    ViewStub viewStubLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_circle_root)
    LinearLayout ll_circle_root;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Set by the ViewStub inflate listener. A ViewStub can be inflated only once, so showAlbum
     * checks this flag before inflating.
     */
    boolean viewStubInflated = false;
    public View rootView;
    private FeedItem feedItem;
    private Context context;

    public FeedDetailLayout(View itemView, FeedItem item, LoadActivity loadActivity) {
        feedItem = item;
        context = loadActivity;
        rootView = itemView;
        // ButterKnife.bind resolves FeedDetailLayout_ViewBinding, which fills the annotated fields
        // and attaches the avatar and nickname click handlers; the fields stay null until this
        // runs.
        ButterKnife.bind(this, itemView);

    }


    /**
     * Text and avatar are bound first so that the stub's inflate listener already exists when
     * showAlbum inflates the stub.
     */
    public void showContent() {
        ll_circle_root.setVisibility(View.VISIBLE);
        bindInfo();
        showAlbum();
    }

    private void bindInfo() {
        if (UrlStringUtils.allPresent(feedItem.user_name))
            tvNick.setText(feedItem.user_name);
        if (UrlStringUtils.allPresent(feedItem.time))
            tvTime.setText(feedItem.time);
        bindTitle(feedItem);
        //长按复制事件
        ll_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is optional. Without one, the long press is still consumed (returns
                // true) but does nothing.
                if (titleLongClickListener != null) {
                    titleLongClickListener.onTitleLongClick(tvTitle.getText().toString());
                }
                return true;
            }
        });
        ImageLoader.displayAvatar(feedItem.user_avatar, ivUserAvatar);
        // 暂不显示身份标签
        ivIdentity.setVisibility(View.GONE);

        // Registered here, before showAlbum calls inflate, so the first inflation flips
        // viewStubInflated to true.
        viewStubLayout.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                viewStubInflated = true;
            }
        });

    }

    /**
     * 绑定标题
     */
    private void bindTitle(FeedItem item) {
        String title = item.content;
        // With content, a pinned post (is_stick nonzero) gets an inline icon instead of the
        // separate tv_top image; without content the title is hidden.
        if (UrlStringUtils.allPresent(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            tv_top.setVisibility(View.GONE);
            if (item.is_stick == 0) {
                tvTitle.setText(title);
            } else {
                // The span at 0..2 covers the first two spaces and the third separates icon from
                // text, so "   Hello" shows the icon, then " Hello".
                SpannableString spannableString = new SpannableString("   " + title);
                Drawable drawable = context.getResources().getDrawable(R.drawable.zhiding);
                // An ImageSpan draws nothing sensible without drawable bounds; the intrinsic size
                // shows the icon at its natural size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 2, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);//显示图片
                tvTitle.setText(spannableString);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
            // With no text, the pinned marker moves to tv_top. It is shown only when the post is
            // pinned and has images, and is hidden otherwise.
            if (item.hasImages()) {
                if (item.is_stick == 0) {
                    tv_top.setVisibility(View.GONE);
                } else {
                    tv_top.setVisibility(View.VISIBLE);
                }
            } else {
                tv_top.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Picks the image area by picture count. More than one inflates the multi-image grid, and
     * exactly one inflates a single view that opens the image pager at index 0 when tapped. No
     * images leaves the stub untouched.
     */
    private void showAlbum() {
        AlbumLayout albumLayout = null;
        if (feedItem.hasImages()) {
            List<ImageItem> picItems = feedItem.pic;
            // Used as the initial capacity of both URL lists and as the value handed to
            // setAlbumAdapter.
            int picNum = 6;
            List<String> thumbPicUrls = new ArrayList<>(picNum);
            final List<String> picUrls = new ArrayList<>(picNum);
            collectPicUrls(picItems, thumbPicUrls, picUrls);
            int picSize = picItems.size();
            if (picSize > 1) {
                // albumLayout is looked up only right after this inflation, so once the stub has
                // been inflated it stays null and the grid is not bound again.
                if (!viewStubInflated) {
                    viewStubLayout.setLayoutResource(R.layout.item_multi_img);
                    viewStubLayout.inflate();
                    albumLayout = (AlbumLayout) rootView.findViewById(R.id.album_layout);
                }
                if (albumLayout != null) {
                    // picUrls and thumbPicUrls share index order from collectPicUrls, so position
                    // i in both refers to the same ImageItem.
                    ImageGridAdapter gridAdapter = new ImageGridAdapter(context, picUrls, thumbPicUrls, true);
                    albumLayout.setAlbumAdapter(gridAdapter, true, picNum);
                }
            } else if (picSize == 1) {
                //一张图的情况
                FixImageView singleIv = null;
                if (!viewStubInflated) {
                    viewStubLayout.setLayoutResource(R.layout.item_single_img);
                    viewStubLayout.inflate();
                    singleIv = (FixImageView) rootView.findViewById(R.id.iv_single_album);
                }
                if (singleIv != null) {
                    // The view loads the thumbnail, while a tap passes the full-size picUrls list
                    // to the pager.
                    ImageLoader.displayLongPicTint(picItems.get(0).thumbPicUrl, singleIv);
                    singleIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.showImagePager(context, picUrls, 0);
                        }
                    });
                }
            }
        }
    }


    /**
     * Appends each item's thumbnail URL and full URL to the two lists in the same order; an empty
     * item list leaves both lists unchanged.
     */
    private void collectPicUrls(List<ImageItem> items, List<String> thumUrls, List<String> picUrls) {
        for (int i = 0; i < items.size(); i++) {
            ImageItem itemData = items.get(i);
            thumUrls.add(itemData.thumbPicUrl);
            picUrls.add(itemData.picUrl);
        }
    }

    @Override
    public void onClick(int position) {
    }


    @OnClick({
            R.id.iv_user_avatar,
            R.id.tv_nick
    })
    public void onViewClicked(View view) {
        // Both clickable ids lead to the same action, so the first case falls through into the
        // second.
        switch (view.getId()) {
            case R.id.iv_user_avatar:
            case R.id.tv_nick:
                ActivityNavigator.openUserCenter(context, Long.valueOf(feedItem.uid));
                break;
        }
    }

    //复制监听回调
    public interface TitleLongClickListener {
        void onTitleLongClick(String content);
    }

    /**
     * Stays null unless setTitleLongClickListener is called; the long-press handler checks for
     * null.
     */
    private TitleLongClickListener titleLongClickListener;

    public void setTitleLongClickListener(TitleLongClickListener titleLongClickListener) {
        this.titleLongClickListener = titleLongClickListener;
    }
}
