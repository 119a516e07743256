/*
 * Binds school discover entries with a name, a description and a circular icon. A missing name or
 * description is written as empty text.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.DiscoverModel;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

public class DiscoverAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDiscoverItem(helper, (DiscoverModel) item);
    }

    //学校发现模块item绑定
    protected void bindDiscoverItem(BaseViewHolder holder, DiscoverModel item) {
        // Writing empty text, instead of skipping the call, clears text left over from a recycled
        // row.
        if (UrlStringUtils.allPresent(item.name)) {
            holder.setText(R.id.tv_name, item.name);
        } else {
            holder.setText(R.id.tv_name, "");
        }
        if (UrlStringUtils.allPresent(item.desc)) {
            holder.setText(R.id.tv_tips, item.desc);
        } else {
            holder.setText(R.id.tv_tips, "");
        }
        // The icon URL is passed to ImageLoader without a presence check.
        ImageLoader.displayCircleUrl(item.icon, (ImageView) holder.getView(R.id.image_icon));
    }

    /**
     * The layout id passed to the base adapter is 0.
     */
    protected DiscoverAdapter() {
        super(0);
    }
}
