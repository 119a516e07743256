/*
 * Lists option reasons in a dialog, showing each CheatType item as its reason text in one layout
 * row.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.CheatType;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class OptionDialogAdapter extends BaseQuickAdapter {

    public OptionDialogAdapter(List data) {
        super(R.layout.item_option_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOption(helper, (CheatType) item);
    }

    /**
     * An absent reason is written as an empty string, so a reused row never shows the previous
     * option's text.
     */
    protected void bindOption(BaseViewHolder helper, CheatType item) {
        if (UrlStringUtils.allPresent(item.reason)) {
            helper.setText(R.id.tv_item_name, item.reason);
        }
        else {
            helper.setText(R.id.tv_item_name, "");
        }
    }

}
