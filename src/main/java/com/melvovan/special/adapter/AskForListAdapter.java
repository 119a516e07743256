/*
 * Lists leave requests in item_apply_list rows: applicant name, creation time, start and end
 * times, and the leave type, each after its fixed Chinese label. convert hands every row to
 * bindAskFor.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.AskForItem;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class AskForListAdapter extends BaseQuickAdapter<AskForItem, BaseViewHolder> {

    public AskForListAdapter(List<AskForItem> list) {
        super(R.layout.item_apply_list, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AskForItem item) {
        bindAskFor(viewHolder, item);
    }

    protected void bindAskFor(BaseViewHolder holder, AskForItem entity) {
        if (UrlStringUtils.allPresent(entity.name)) {
            holder.setText(R.id.tv_apply_name, entity.name);
        } else {
            holder.setText(R.id.tv_apply_name, "");
        }

        if (UrlStringUtils.allPresent(entity.create_time)) {
            holder.setText(R.id.tv_apply_time, entity.create_time);
        } else {
            holder.setText(R.id.tv_apply_time, "");
        }

        // Start and end times are appended after their labels as given, without the allPresent
        // check used for the name and creation time.
        holder.setText(R.id.tv_ask_for_start_time, "开始时间: " + entity.start_time);
        holder.setText(R.id.tv_ask_for_end_time, "结束时间: " + entity.end_time);

        // Types 1 and 2 pick their own labels. Type 0 and any unlisted value keep the default, so
        // a type of 7 also shows as 其他.
        String type = "其他";
        switch (entity.type) {
            case 0:
                type = "其他";
                break;
            case 1:
                type = "事假";
                break;
            case 2:
                type = "病假";
                break;
        }
        holder.setText(R.id.tv_ask_for_type, "请假类型: " + type);
    }
}
