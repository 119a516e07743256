/*
 * Binds one PE class row for a teacher's test query: the class name, a head-count summary and a
 * percentage badge whose colours mark whether it reaches 60. convert casts the element to
 * TeacherGymClassResponse and passes it to bindGymClass.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.TeacherGymClassResponse;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class TeacherTestQueryAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGymClass(helper, (TeacherGymClassResponse) item);
    }

    public TeacherTestQueryAdapter(List data) {
        super(R.layout.item_teacher_gym_class, data);
    }

    protected void bindGymClass(BaseViewHolder helper, TeacherGymClassResponse item) {
        if (UrlStringUtils.allPresent(item.gym_class)) {
            helper.setText(R.id.tv_class_name, item.gym_class);
        } else {
            helper.setText(R.id.tv_class_name, "");
        }
        // Builds text such as "共40人，3人免测" from total_num 40 and free_num 3.
        helper.setText(R.id.tv_class_data, "共" + item.total_num + "人，" + item.free_num + "人免测");
        helper.setText(R.id.tv_ratio, item.percent + "%");
        // The threshold is strict. A percent of 59 shows "59%" in yellow on the yellow shape,
        // while 60 shows "60%" in the theme colour on the green shape.
        if (item.percent < 60) {
            helper.setTextColor(R.id.tv_ratio, ContextCompat.getColor(mContext, R.color.yellow_color));
            helper.setBackgroundRes(R.id.tv_ratio, R.drawable.shape_yellow_teacher_gym_class);
        } else {
            helper.setTextColor(R.id.tv_ratio, ContextCompat.getColor(mContext, R.color.theme_color));
            helper.setBackgroundRes(R.id.tv_ratio, R.drawable.shape_green_teacher_gym_class);
        }
    }
}
