/*
 * Lists a teacher's sports tasks, showing each task's name and a status line. Statuses 1, 3 and 4
 * show an untested-student count, and status 5 shows a completed label in the theme color.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.TeacherSportsTask;

import java.util.List;

public class SportsTaskAdapter extends BaseQuickAdapter<TeacherSportsTask, BaseViewHolder> {

    public SportsTaskAdapter(List<TeacherSportsTask> data) {
        super(R.layout.item_sports_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherSportsTask item) {
        convertTask(helper, item);
    }

    protected void convertTask(BaseViewHolder helper, TeacherSportsTask item) {
        helper.setText(R.id.tv_sports_name, item.name);
        // Statuses other than 1, 3, 4 and 5 leave the status line's text and color unchanged.
        switch (item.status) {
            case 1:
            case 3:
            case 4:
                // The untested count is enrollNum minus testNum, floored at 0. For example, 30
                // enrolled and 25 tested gives 5, while 20 enrolled and 22 tested gives 0 rather
                // than -2.
                if (item.enrollNum < item.testNum) {
                    helper.setText(R.id.tv_not_test_number, String.format(mContext.getString(R.string.not_test_student_count),
                            0));
                } else
                    helper.setText(R.id.tv_not_test_number, String.format(mContext.getString(R.string.not_test_student_count),
                            item.enrollNum - item.testNum));
                // The color is set here because rows with status 5 switch it to the theme color,
                // and a recycled row could otherwise keep that color.
                helper.setTextColor(R.id.tv_not_test_number, ContextCompat.getColor(mContext, R.color.black666));
                break;
            case 5:
                helper.setText(R.id.tv_not_test_number, mContext.getString(R.string.have_completed));
                helper.setTextColor(R.id.tv_not_test_number, ContextCompat.getColor(mContext, R.color.theme_color));
                break;
        }
    }

}
