/*
 * Shows each AdministrationMajor as one row of the item_class layout and writes its name into
 * tv_class_name. BaseQuickAdapter calls convert for each visible row, and convert hands the row to
 * bindMajor.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.AdministrationMajor;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class AdministrationMajorAdapter extends BaseQuickAdapter<AdministrationMajor, BaseViewHolder> {

    public AdministrationMajorAdapter(List<AdministrationMajor> list) {
        super(R.layout.item_class, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AdministrationMajor item) {
        bindMajor(viewHolder, item);
    }

    protected void bindMajor(BaseViewHolder holder, AdministrationMajor entity) {
        // The name is written only when UrlStringUtils.allPresent accepts it. Otherwise the text
        // is set to empty, so a reused row shows no earlier name.
        if (UrlStringUtils.allPresent(entity.name)) {
            holder.setText(R.id.tv_class_name, entity.name);
        } else {
            holder.setText(R.id.tv_class_name, "");
        }
    }
}
