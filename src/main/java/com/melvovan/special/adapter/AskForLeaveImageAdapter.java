/*
 * Shows leave-request images in item_leave_img grid cells, treating each string either as a local
 * file path or as a remote URL.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.utils.image.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 请假申请图片
 */
public class AskForLeaveImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AskForLeaveImageAdapter(Context mContext, List<String> list) {
        super(R.layout.item_leave_img, list);
        // mContext is the BaseQuickAdapter field, and it is set here from the caller's context.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        bindImage(viewHolder, item);
    }

    protected void bindImage(BaseViewHolder holder, String entity) {
        // A string without "http" anywhere in it is opened as a File. A string that contains it
        // anywhere is loaded as a URL with rounded corners.
        if (!entity.contains("http")) {
            ImageLoader.displayFile(new File(entity), (ImageView) holder.getView(R.id.item_grid_image));
        } else {
            ImageLoader.displayLongPicRounded(entity, (ImageView) holder.getView(R.id.item_grid_image));
        }
    }
}
