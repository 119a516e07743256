/*
 * Lists the students of a sports task with their name, student number and an optional checkbox.
 * Checkbox clicks are routed through the base adapter's child-click listener. The enabled flag
 * applies to the row container of every row on its next bind.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.greendao.SportsTaskStudent;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class SportsStudentAdapter extends BaseQuickAdapter<SportsTaskStudent, BaseViewHolder> {
    /**
     * Defaults to true. Only the two-argument constructor can turn it off, and nothing changes it
     * afterwards.
     */
    private boolean showCheckBox=true;
    private boolean itemEnabled=true;


    public SportsStudentAdapter(List<SportsTaskStudent> data) {
        super(R.layout.item_sports_task_student, data);
    }
    public SportsStudentAdapter(List<SportsTaskStudent> data,boolean showCheckBox) {
        super(R.layout.item_sports_task_student, data);
        this.showCheckBox=showCheckBox;
    }

    @Override
    protected void convert(BaseViewHolder helper, SportsTaskStudent item) {
        convertStudent(helper, item);
    }

    /**
     * Takes effect only when rows are bound again, so the list has to be refreshed before the
     * change is visible.
     */
    public void setItemEnabled(boolean itemEnabled) {
        this.itemEnabled = itemEnabled;
    }

    protected void convertStudent(BaseViewHolder helper, SportsTaskStudent student) {

        if (UrlStringUtils.allPresent(student.name)) {
            helper.setText(R.id.tv_student_name, student.name);
        } else {
            helper.setText(R.id.tv_student_name, "");
        }

        if (UrlStringUtils.allPresent(student.student_num)) {
            helper.setText(R.id.tv_student_number, student.student_num);
        } else {
            helper.setText(R.id.tv_student_number, "");
        }

        // The checked state is read from the student's isChecked flag on every bind, so a toggle
        // persists only if that flag is updated.
        if (showCheckBox) {
            helper.setChecked(R.id.cb, student.isChecked);
            helper.addOnClickListener(R.id.cb);
        } else {
            helper.setVisible(R.id.cb, false);
        }

        helper.getView(R.id.rl_student).setEnabled(itemEnabled);
    }

}
