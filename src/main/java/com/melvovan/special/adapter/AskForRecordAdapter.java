/*
 * Shows a user's own leave records in item_apply_record rows: creation time, start and end times,
 * a colored status badge, and the leave type. convert delegates to bindAskForRecord, and the badge
 * colors are resolved through the context that AppContext.getContext returns rather than a view's
 * context.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.AskForItem;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class AskForRecordAdapter extends BaseQuickAdapter<AskForItem, BaseViewHolder> {

    public AskForRecordAdapter(List<AskForItem> list) {
        super(R.layout.item_apply_record, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AskForItem item) {
        bindAskForRecord(viewHolder, item);
    }

    protected void bindAskForRecord(BaseViewHolder holder, AskForItem entity) {
        if (UrlStringUtils.allPresent(entity.create_time)) {
            holder.setText(R.id.tv_apply_time, entity.create_time);
        } else {
            holder.setText(R.id.tv_apply_time, "");
        }

        holder.setText(R.id.tv_ask_for_start_time, "开始时间: " + entity.start_time);
        holder.setText(R.id.tv_ask_for_end_time, "结束时间: " + entity.end_time);

        // Each of status 0, 1 and 2 sets the badge's text, text color and background together,
        // using the blue, green and red shapes in that order. Any other status changes none of
        // them.
        switch (entity.status) {
            case 0:
                holder.setText(R.id.tv_apply_status, "待审核");
                // ContextCompat.getColor resolves the color resource through the context from
                // AppContext, so the binding does not depend on the holder's view.
                holder.setTextColor(R.id.tv_apply_status, ContextCompat.getColor(AppContext.getContext(), R.color.blue_mc));
                holder.setBackgroundRes(R.id.tv_apply_status, R.drawable.shape_score_level_blue);
                break;
            case 1:
                holder.setTextColor(R.id.tv_apply_status, ContextCompat.getColor(AppContext.getContext(), R.color.theme_color));
                holder.setText(R.id.tv_apply_status, "已通过");
                holder.setBackgroundRes(R.id.tv_apply_status, R.drawable.shape_score_level_green);
                break;
            case 2:
                holder.setTextColor(R.id.tv_apply_status, ContextCompat.getColor(AppContext.getContext(), R.color.red_f1223f));
                holder.setText(R.id.tv_apply_status, "已拒绝");
                holder.setBackgroundRes(R.id.tv_apply_status, R.drawable.shape_score_level_red);
                break;
        }

        // Uses the same type mapping as the request list: 1 and 2 get their own labels, while 0
        // and every other code show 其他.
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
