/*
 * Shows the feed using two layouts. Type 1 rows use item_feed_single_img_text and type 2 rows use
 * item_feed_multi_img_text, chosen by BaseMultiItemQuickAdapter from each FeedItem's item type.
 * For every row, bindFeed first fills the shared header (name, time, content, avatar), then the
 * type-specific image area and the comment count. Taps on the name, avatar, comment count and
 * single image, and long presses on the title, are only registered as child-click ids; the
 * adapter's owner handles them through its listeners.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.circle.ImageItem;
import com.melvovan.special.entity.feed.FeedItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.AlbumLayout;
import com.melvovan.special.widget.share.EasyLikeFixImageView;

import java.util.ArrayList;
import java.util.List;

public class FeedListAdapter extends BaseMultiItemQuickAdapter<FeedItem, BaseViewHolder> {

    /**
     * When true, single-image rows show the default_pic_round placeholder instead of loading the
     * thumbnail; rows already on screen change only when they are bound again.
     */
    protected boolean imagesDisabled = false;
    private Context context;

    public FeedListAdapter(List<FeedItem> data, Context context) {
        super(data);
        this.context = context;
        // bindFeed switches on these same two numbers, so a new type needs both a layout here and
        // a case there.
        addItemType(1, R.layout.item_feed_single_img_text);
        addItemType(2, R.layout.item_feed_multi_img_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItem item) {
        bindFeed(helper, item);
    }

    public void setImagesDisabled(boolean imagesDisabled) {
        this.imagesDisabled = imagesDisabled;
    }

    /**
     * The header is bound before the switch so both layouts get the same name, time, content and
     * avatar handling.
     */
    protected void bindFeed(BaseViewHolder helper, FeedItem item) {
        bindHeader(helper, item);
        switch (helper.getItemViewType()) {
            case 1:
                bindSingleImage(helper, item);
                break;
            case 2:
                bindMultiImage(helper, item);
                break;
        }
    }

    private void bindSingleImage(BaseViewHolder helper, FeedItem item) {
        bindCommentInfo(helper, item);

        EasyLikeFixImageView imageView = (EasyLikeFixImageView) helper.getView(R.id.iv_single_album);
        if (item.hasImages()) {
            List<ImageItem> images = item.pic;
            List<String> thumbUrls = new ArrayList<>(1);
            List<String> picUrls = new ArrayList<>(1);
            collectImageUrls(images, thumbUrls, picUrls);

            helper.addOnClickListener(R.id.iv_single_album);
            // Only the first image is shown. A missing first thumbnail, or imagesDisabled being
            // true, falls back to the placeholder drawable.
            if (UrlStringUtils.hasEmptyValue(images.get(0).thumbPicUrl) || imagesDisabled) {
                helper.setImageResource(R.id.iv_single_album, R.drawable.default_pic_round);
            } else {
                ImageLoader.displayLongPicTint(images.get(0).thumbPicUrl, imageView);
            }

            helper.setVisible(R.id.iv_single_album, true);

            helper.addOnClickListener(R.id.iv_single_album);
        } else {
            // Hiding the view when there are no images stops a recycled row from showing an
            // earlier item's picture.
            helper.setVisible(R.id.iv_single_album, false);
        }
    }

    /**
     * Builds matching thumbnail and full-size URL lists and gives both to a new ImageGridAdapter
     * on the AlbumLayout. This replaces whatever grid a recycled row held.
     */
    private void bindMultiImage(BaseViewHolder helper, FeedItem item) {
        bindCommentInfo(helper, item);

        AlbumLayout albumLayout = (AlbumLayout) helper.getView(R.id.album_layout);
        if (item.hasImages()) {
            List<ImageItem> images = item.pic;
            ArrayList<String> thumbUrls = new ArrayList<>(6);
            ArrayList<String> picUrls = new ArrayList<>(6);
            collectImageUrls(images, thumbUrls, picUrls);

            albumLayout.setAlbumAdapter(new ImageGridAdapter(context, picUrls, thumbUrls, true), true, 6);

            helper.setVisible(R.id.album_layout, true);
        } else {
            helper.setVisible(R.id.album_layout, false);
        }
    }

    private void bindHeader(BaseViewHolder helper, FeedItem item) {

        if (UrlStringUtils.allPresent(item.user_name)) {
            helper.setText(R.id.tv_nick, item.user_name);
        } else {
            helper.setText(R.id.tv_nick, "");
        }
        helper.addOnClickListener(R.id.tv_nick);

        if (UrlStringUtils.allPresent(item.time)) {
            helper.setText(R.id.tv_time, item.time);
        } else {
            helper.setText(R.id.tv_time, "");
        }
        bindContent(helper, item);
        ImageView user_avatar = (ImageView) helper.getView(R.id.iv_user_avatar);
        if (UrlStringUtils.allPresent(item.user_avatar)) {
            ImageLoader.displayAvatar(item.user_avatar, user_avatar);
        } else {
            user_avatar.setImageResource(R.mipmap.default_avatar);
        }
        helper.addOnClickListener(R.id.iv_user_avatar);
    }

    /**
     * Two cases decide the title area. With text, tv_title is shown and tv_top is hidden. A stuck
     * item (is_stick not 0) gets three leading spaces, with the zhiding drawable spanned over
     * positions 0 to 2, so the icon takes the first two spaces and the third separates it from the
     * text. Without text, tv_title is hidden, and tv_top appears only for a stuck item that has
     * images.
     */
    private void bindContent(BaseViewHolder helper, FeedItem item) {
        String content = item.content;
        helper.addOnLongClickListener(R.id.tv_title);
        if (UrlStringUtils.allPresent(content)) {
            helper.setVisible(R.id.tv_title, true);
            helper.setVisible(R.id.tv_top, false);
            if (item.is_stick == 0) {
                helper.setText(R.id.tv_title, content);
            } else {
                String addString = "   ";
                SpannableString spannableString = new SpannableString(addString + content);
                Drawable d = context.getResources().getDrawable(R.drawable.zhiding);

                // ImageSpan draws the drawable at its bounds, so the bounds are set to its
                // intrinsic size before the span is created.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(span, 0, addString.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                helper.setText(R.id.tv_title,spannableString);
            }
        } else {
            helper.setVisible(R.id.tv_title, false);
            if (item.hasImages()) {
                if (item.is_stick == 0) {
                    helper.setVisible(R.id.tv_top, false);
                } else {
                    helper.setVisible(R.id.tv_top, true);
                }
            } else {
                helper.setVisible(R.id.tv_top,false);
            }
        }
    }

    /**
     * iv_identity is always hidden here; when hasComment is false the count shows 0 instead of
     * comment_num.
     */
    private void bindCommentInfo(BaseViewHolder helper, FeedItem item) {
        helper.setVisible(R.id.iv_identity, false);

        if (item.hasComment()) {
            helper.setText(R.id.tv_comment_img, String.valueOf(item.comment_num));
        } else {
            helper.setText(R.id.tv_comment_img, "0");
        }
        helper.addOnClickListener(R.id.tv_comment_img);
    }

    /**
     * 提取原图与缩略图路径到集合
     *
     * @param item      图片数据
     * @param thumbUrls 缩略图路径集合
     * @param picUrls   原图路径集合
     */
    private void collectImageUrls(List<ImageItem> item, List<String> thumbUrls, List<String> picUrls) {
        // Both lists grow by one entry per image, so index i in thumbUrls and picUrls refers to
        // the same picture. Entries are added even when a URL is null or empty.
        for (int i = 0; i < item.size(); i++) {
            ImageItem pic = item.get(i);
            thumbUrls.add(pic.thumbPicUrl);
            picUrls.add(pic.picUrl);
        }
    }
}
