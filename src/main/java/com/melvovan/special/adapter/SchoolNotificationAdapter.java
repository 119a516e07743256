/*
 * Shows school notifications as list rows, copying each item's title, description, time and sender
 * into the row's text views.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.SchoolNotification;

import java.util.List;

public class SchoolNotificationAdapter extends BaseQuickAdapter {


    public SchoolNotificationAdapter(List data) {
        super(R.layout.item_school_notification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNotification(helper, (SchoolNotification) item);
    }

    protected void bindNotification(BaseViewHolder helper, SchoolNotification item){
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_content,item.describe);
        helper.setText(R.id.tv_time,item.time);
        // The sender is shown after a fixed "by " prefix.
        helper.setText(R.id.tv_source,"by " + item.from);
    }
}
