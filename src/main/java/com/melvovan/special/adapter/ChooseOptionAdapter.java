/*
 * Lists ChooseEntity options with a class_name label and an on/off icon taken from the checked
 * flag. Tapping a row flips only that entity's flag and rebinds the whole list, so any number of
 * options can be checked at once.
 */
package com.melvovan.special.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.ChooseEntity;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class ChooseOptionAdapter extends BaseQuickAdapter<ChooseEntity, BaseViewHolder> {
    public ChooseOptionAdapter(List<ChooseEntity> data) {
        super(R.layout.item_choose_location, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChooseEntity item) {
        bindLocation(helper, item);
    }

    protected void bindLocation(BaseViewHolder helper, final ChooseEntity item) {
        String class_name = item.class_name;
        // Rows are recycled, so the empty-text branch is needed. Without it, a row whose item
        // fails the check would keep the label of the item it showed before.
        if (UrlStringUtils.allPresent(class_name)) {
            helper.setText(R.id.tv_location, class_name);
        } else {
            helper.setText(R.id.tv_location, "");
        }
        if (item.checked) {
            helper.setImageResource(R.id.iv_location, R.drawable.choise_on);
        } else {
            helper.setImageResource(R.id.iv_location, R.drawable.choose_off);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the entity, so notifyDataSetChanged rebinds the rows from data
                // and the icon follows the new value.
                item.checked = !item.checked;
                notifyDataSetChanged();
            }
        });
    }
}
