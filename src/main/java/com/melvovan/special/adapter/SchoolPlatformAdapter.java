/*
 * Binds platform entries to rows that show a name and an icon, which ImageLoader loads from a URL
 * as a circle.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.SchoolPlatformModel;
import com.melvovan.special.utils.image.ImageLoader;

public class SchoolPlatformAdapter extends BaseQuickAdapter {


    /**
     * Passes 0 as the layout id to the base adapter. The constructor is protected, so only this
     * package or subclasses can create an instance.
     */
    protected SchoolPlatformAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPlatform(helper, (SchoolPlatformModel) item);
    }

    protected void bindPlatform(BaseViewHolder helper, SchoolPlatformModel item){
        helper.setText(R.id.tv_item_name, item.name);
        ImageLoader.displayCircleUrl(item.icon, (ImageView) helper.getView(R.id.iv_item_icon));
    }
}
