/*
 * Shows special subjects as a list, one row per item with its name and picture.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.SpecialSubject;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

public class SpecialSubjectAdapter extends BaseQuickAdapter<SpecialSubject, BaseViewHolder> {
    public SpecialSubjectAdapter(List<SpecialSubject> data) {
        super(R.layout.item_special_subject, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialSubject item) {
        convertSubject(helper, item);
    }

    protected void convertSubject(BaseViewHolder helper, SpecialSubject item) {
            // A missing name is written as empty text so a recycled row does not show an earlier
            // subject's name. The picture is passed to ImageLoader.displayDefaultPic whether or
            // not pic is present.
            if (UrlStringUtils.allPresent(item.name)) {
                helper.setText(R.id.tv_subject_name, item.name);
            } else {
                helper.setText(R.id.tv_subject_name, "");
            }
            ImageLoader.displayDefaultPic(item.pic, (ImageView) helper.getView(R.id.img));

    }

}
