/*
 * Binds exam management rows from ExamManageItem using one layout: the name, the time, the number
 * of participants and a status label chosen by the item's type.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.ExamManageItem;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class OnlineExamManageAdapter extends BaseQuickAdapter {

    public OnlineExamManageAdapter(List data) {
        super(R.layout.item_online_exam_management, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindExamManage(helper, (ExamManageItem) item);
    }

    protected void bindExamManage(BaseViewHolder helper, ExamManageItem item) {
        // A missing name is cleared to an empty string. Time and ready_num are turned into text by
        // string concatenation.
        if (UrlStringUtils.allPresent(item.name)) {
            helper.setText(R.id.tv_item_exam_name, item.name);
        }
        else {
            helper.setText(R.id.tv_item_exam_name, "");
        }

        helper.setText(R.id.tv_item_exam_time, item.time + "");
        helper.setText(R.id.tv_item_exam_join_number, item.ready_num + "");

        String status = "";
        // Types 0 to 3 each assign the status text; any other value keeps the initial value of
        // status.
        switch (item.type) {
            case 0:
                status = "";
                break;
            case 1:
                status = "";
                break;
            case 2:
                status = "";
                break;
            case 3:
                status = "";
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_item_exam_status, status + "");
    }
}
