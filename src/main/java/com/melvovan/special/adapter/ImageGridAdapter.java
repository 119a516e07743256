/*
 * Feeds image URLs to an ItemActionHandler: onItemScroll loads each URL into the cell's ImageView
 * with a placeholder, and a click opens the image pager over previewUrls at the clicked index.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class ImageGridAdapter extends ItemActionHandler {

    private boolean compact;
    private Context context;
    private List<String> previewUrls;
    private List<String> imageUrls;

    public ImageGridAdapter(Context context, List<String> pUrl, List<String> urls, boolean compact) {
        this.context = context;
        previewUrls = pUrl;
        imageUrls = urls;
        this.compact = compact;
    }

    @Override
    public int getColumnCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public float getScale() {
        return 1.0f;
    }

    @Override
    public int getHeaderCount() {
        // imageUrls is read before any null check, so it must be non-null here. One image returns
        // 1, two return 2; otherwise compact mode returns 2 for exactly four images and 3 for
        // other counts, and non-compact mode returns 3.
        int size = imageUrls.size();
        int col = 2;
        if (size == 1) {
            col = 1;
        } else if (size == 2) {
            col = 2;
        } else if (compact) {
            if (imageUrls == null || size != 4) {
                col = 3;
            }
        } else {
            col = 3;
        }
        return col;
    }

    @Override
    public void onItemScroll(int position, View convertView, int color, int scrollState) {
        ImageView imgView = (ImageView) convertView;
        ImageLoader.displayTransformedWithPlaceholder(imageUrls.get(position), imgView, R
                .drawable.default_pic_round);
    }

    @Override
    public void onItemClick(int position, View convertView) {
        // The clicked index is used against previewUrls, so that list has to follow the same order
        // as imageUrls.
        ActivityNavigator.showImagePager(context, previewUrls, position);
    }
}
