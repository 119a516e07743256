/*
 * Binds exam list rows with two layouts: type 0 for the user's own exams and type 1 for exam
 * grades. convert casts each item to ExamListItem. bindExam sets name and time for both types,
 * then the remaining count for type 0 or the score for type 1.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.ExamListItem;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class OnlineExamListAdapter extends BaseMultiItemQuickAdapter {


    public OnlineExamListAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_online_exam_mine);
        addItemType(1, R.layout.item_online_exam_grade);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindExam(helper, (ExamListItem) item);
    }

    protected void bindExam(BaseViewHolder helper, ExamListItem item) {
        // A missing name or time is written as an empty string rather than skipped, so reused rows
        // are cleared.
        if (UrlStringUtils.allPresent(item.name)) {
            helper.setText(R.id.tv_item_exam_name, item.name);
        }
        else {
            helper.setText(R.id.tv_item_exam_name, "");
        }
        if (UrlStringUtils.allPresent(item.time)) {
            helper.setText(R.id.tv_item_exam_time, item.time);
        }
        else {
            helper.setText(R.id.tv_item_exam_time, "");
        }
        // Type 0 shows test_num as text. Type 1 writes the time again and falls back to the
        // not_publish string when no score is present. Other types get only name and time.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_item_exam_left_count, item.test_num + "");
                break;
            case 1:
                if (UrlStringUtils.allPresent(item.time)) {
                    helper.setText(R.id.tv_item_exam_time, item.time);
                }
                else {
                    helper.setText(R.id.tv_item_exam_time, "");
                }
                if (UrlStringUtils.allPresent(item.score)) {
                    helper.setText(R.id.tv_item_exam_score, item.score);
                }
                else {
                    helper.setText(R.id.tv_item_exam_score, mContext.getString(R.string
                            .not_publish));
                }
                break;
        }
    }
}
