/*
 * Shows notification targets as rows with a name and a check box whose state comes from the item's
 * isChecked flag.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.NotificationTarget;

import java.util.List;

public class SelectSendTargetAdapter extends BaseQuickAdapter {


    public SelectSendTargetAdapter(List data) {
        super(R.layout.item_run_record_complain, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTarget(helper, (NotificationTarget) item);
    }

    protected void bindTarget(BaseViewHolder helper, NotificationTarget item) {
        helper.setText(R.id.tv_name, item.name);
        // The check box only mirrors the model. To change it, update isChecked and rebind the row.
        helper.setChecked(R.id.cb, item.isChecked);
    }
}
