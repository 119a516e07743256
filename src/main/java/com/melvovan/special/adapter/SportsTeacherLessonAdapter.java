/*
 * Shows a coach's classes in the shared item_class row, one row per SportsTeacherLesson, with
 * convert handing each row to bindLesson.
 */
package com.melvovan.special.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.SportsTeacherLesson;

import java.util.List;

/**
 * 教练端班级列表
 *
 */

public class SportsTeacherLessonAdapter extends BaseQuickAdapter<SportsTeacherLesson, BaseViewHolder> {

    public SportsTeacherLessonAdapter(List<SportsTeacherLesson> data) {
        super(R.layout.item_class, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SportsTeacherLesson item) {
        bindLesson(helper, item);
    }

    /**
     * 班级
     *
     * @param helper
     * @param item
     */
    protected void bindLesson(BaseViewHolder helper, SportsTeacherLesson item) {
        TextView tvName = helper.getView(R.id.tv_class_name);
        tvName.setText(item.gym_name + " " + item.gym_class);
        // Clears any compound drawables on the class-name view, so this list shows only gym_name
        // and gym_class joined by one space, with no icons beside it.
        tvName.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
    }

}
