/*
 * Shows one exam history record per row. The score, grade level and exam time each go into their
 * own TextView in item_exam_history. setLabeledText puts a fixed label before each value and
 * renders the pair in two colors through an HTML string.
 */
package com.melvovan.special.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.lp_base.uitls.text.TextStyler;
import com.melvovan.special.R;
import com.melvovan.special.entity.ExamHistoryItem;

import java.util.List;

public class ExamHistoryAdapter extends BaseQuickAdapter<ExamHistoryItem, BaseViewHolder> {

    public ExamHistoryAdapter(List<ExamHistoryItem> data) {
        super(R.layout.item_exam_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamHistoryItem item) {
        bindExamHistory(helper, item);
    }

    protected void bindExamHistory(BaseViewHolder helper, ExamHistoryItem item) {
        TextView tv_score = (TextView) helper.getView(R.id.tv_exam_score);
        setLabeledText(tv_score, "考试成绩 : ", item.score);

        TextView tv_grade = (TextView) helper.getView(R.id.tv_exam_grade);
        setLabeledText(tv_grade, "分数等级 : ", item.score_level);

        TextView tv_time = (TextView) helper.getView(R.id.tv_exam_time);
        setLabeledText(tv_time, "考试时间 : ", item.student_exam_time);
    }

    /**
     * Builds HTML with the label in #666666 and the value in #333333, then turns it into styled
     * text with TextStyler.parseHtml. The value is joined into the string as it is, so a null
     * field shows as the word null.
     */
    private void setLabeledText(TextView v, String label, String value) {
        String picInfo = "<font color='#666666'>" + label + "</font>" +
                "<font color='#333333'>" + value + "</font>";
        v.setText(TextStyler.parseHtml(picInfo));
    }
}
