/*
 * Shows scoring standards as rows with a title and an image loaded from the item's URL at a fixed
 * size.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.StandardScore;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class ScoreStandardAdapter extends BaseQuickAdapter {


    public ScoreStandardAdapter(List data) {
        super(R.layout.item_score_standard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindStandard(helper, (StandardScore) item);
    }

    protected void bindStandard(BaseViewHolder helper, StandardScore item) {
        // When the name fails the UrlStringUtils.allPresent check, the title is set to an empty
        // string, so a recycled row does not keep the previous title.
        if (UrlStringUtils.allPresent(item.name)){
            helper.setText(R.id.tv_title,item.name);
        }else{
            helper.setText(R.id.tv_title,"");
        }
        ImageLoader.displayFixedSize(item.url,(ImageView) helper.getView(R.id.iv_img));
    }
}
