/*
 * Lists a coach's sports tests grouped under date headers. The base section adapter inflates
 * section_sports_task for header entries and item_sports_task for task entries, then calls
 * convertHead or convert, which hand off to bindHeader and bindTask. Header rows show the entry's
 * header text, and task rows show the task name and a status line.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.TeacherSportsTask;

import java.util.List;

/**
 * 教练端体测考勤
 *
 */

public class SportsTaskSectionAdapter extends BaseSectionQuickAdapter<TeacherSportsTaskSection, BaseViewHolder> {

    public SportsTaskSectionAdapter(List<TeacherSportsTaskSection> sections) {
        super(R.layout.item_sports_task, R.layout.section_sports_task, sections);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherSportsTaskSection item) {
        bindTask(helper, item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, TeacherSportsTaskSection item) {
        bindHeader(helper, item);
    }

    /**
     * 组头
     *
     * @param helper
     * @param item
     */
    protected void bindHeader(BaseViewHolder helper, TeacherSportsTaskSection item) {
        helper.setText(R.id.tv_date, item.header);
    }

    /**
     * 组
     *
     * @param helper
     * @param item
     */
    protected void bindTask(BaseViewHolder helper, TeacherSportsTaskSection item) {
        TeacherSportsTask task = item.t;
        helper.setText(R.id.tv_sports_name, task.name);

        // Status 1, 3 or 4 shows, in grey, how many enrolled students are not yet tested. Status 5
        // shows the completed text in the theme colour. Any other status sets nothing on that
        // view.
        switch (task.status) {
            case 1:
            case 3:
            case 4:
                // Math.max clamps the count at zero: enrollNum 30 with testNum 12 shows 18, and 30
                // with 32 shows 0 rather than -2.
                helper.setText(R.id.tv_not_test_number, String.format(mContext.getString(R.string.not_test_student_count), Math.max(0, task.enrollNum - task.testNum)));
                helper.setTextColor(R.id.tv_not_test_number, ContextCompat.getColor(mContext, R.color.black666));
                break;
            case 5:
                helper.setText(R.id.tv_not_test_number, mContext.getString(R.string.have_completed));
                helper.setTextColor(R.id.tv_not_test_number, ContextCompat.getColor(mContext, R.color.theme_color));
                break;
        }

    }

}
