/*
 * Shows a list of teachers in the shared item_class row layout, writing each SportsTeacher's
 * teacher_name into tv_class_name. convert delegates to the protected bindTeacher, so subclasses
 * can change the row.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.SportsTeacher;

import java.util.List;

/**
 * 教师列表
 *
 */

public class SportsTeacherAdapter extends BaseQuickAdapter<SportsTeacher, BaseViewHolder> {

    public SportsTeacherAdapter(List<SportsTeacher> data) {
        super(R.layout.item_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SportsTeacher item) {
        bindTeacher(helper, item);
    }

    protected void bindTeacher(BaseViewHolder helper, SportsTeacher item) {
        helper.setText(R.id.tv_class_name, item.teacher_name);
    }

}
