/*
 * Lists candidate locations with two item layouts, type 0 using locate_info_none and type 1 using
 * locate_info_item. The checked entry is marked with the tc_choose_on image, and all other rows
 * hide that image.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.LocationInfo;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class LocateRecyclerAdapter extends BaseMultiItemQuickAdapter<LocationInfo, BaseViewHolder> {

    public LocateRecyclerAdapter(List<LocationInfo> data) {
        super(data);
        addItemType(0, R.layout.locate_info_none);
        addItemType(1, R.layout.locate_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, LocationInfo item) {
        if (UrlStringUtils.allPresent(item.address)) {
            helper.setText(R.id.locate_info_address,item.address);
            helper.setVisible(R.id.locate_info_address,true);
        } else {
            // Both branches set text and visibility, so a recycled row does not keep an older
            // address.
            helper.setText(R.id.locate_info_address,"");
            helper.setVisible(R.id.locate_info_address,false);
        }
        ImageView view=helper.getView(R.id.locate_info_check);
        if (item.isChecked) {
            helper.setImageResource(R.id.locate_info_check, R.drawable.tc_choose_on);
            view.setVisibility(View.VISIBLE);
        } else {
            // Unchecked rows set the image to GONE, which also removes the space it would take in
            // the layout.
            view.setVisibility(View.GONE);
        }
    }
}
