/*
 * Fills course member rows in two layouts chosen by the entity's view type. Type 1 uses
 * item_course_student_member_list and shows name and avatar. Type 2 uses
 * item_course_teacher_member_list and adds number, academy, total score and a major/class line.
 * Both types report avatar taps through the adapter's item-child click listener.
 */
package com.melvovan.special.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.CourseOrSignMemberEntity;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

/**
 * 课程成员列表类
 */

public class CourseMemberListAdapter extends BaseMultiItemQuickAdapter<CourseOrSignMemberEntity, BaseViewHolder> {

    public CourseMemberListAdapter(List<CourseOrSignMemberEntity> list) {
        super(list);
        addItemType(1, R.layout.item_course_student_member_list);
        addItemType(2, R.layout.item_course_teacher_member_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseOrSignMemberEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CourseOrSignMemberEntity item) {
        if (UrlStringUtils.allPresent(item.name)) {
            helper.setText(R.id.tv_member_name, item.name);
        } else {
            helper.setText(R.id.tv_member_name, "");
        }

        // This is registered on every bind so that taps on any row's avatar reach the
        // OnItemChildClickListener set on the adapter.
        helper.addOnClickListener(R.id.iv_member_avatar);

        // Type 1 hides iv_arrow. Type 2 shows it and writes the score into it, and setText
        // requires that view to be a TextView in the type 2 layout.
        switch (helper.getItemViewType()) {
            case 1:
                com.melvovan.special.utils.image.ImageLoader.displayAvatar(item.avatar, (ImageView) helper.getView(R.id.iv_member_avatar));
                helper.setVisible(R.id.iv_arrow, false);
                break;

            case 2:
                helper.setVisible(R.id.iv_arrow, true);
                com.melvovan.special.utils.image.ImageLoader.displayAvatar(item.avatar, (ImageView) helper.getView(R.id.iv_member_avatar));
                // The student number is wrapped in parentheses, e.g. 12 becomes "(12)".
                helper.setText(R.id.tv_member_number, "(" + item.student_num + ")");
                if (UrlStringUtils.allPresent(item.avademy_name)) {
                    // The trailing "-" joins the academy to the class text shown after it.
                    helper.setText(R.id.tv_member_academy, item.avademy_name + "-");
                } else {
                    helper.setText(R.id.tv_member_academy, "");
                }

                if (UrlStringUtils.allPresent(item.total_score)) {
                    // "暂无" is shown unchanged; any other score gets the "分" suffix, so "85"
                    // becomes "85分".
                    if ("暂无".equals(item.total_score)) {
                        helper.setText(R.id.iv_arrow, item.total_score);
                    } else {
                        helper.setText(R.id.iv_arrow, item.total_score + "分");
                    }

                } else {
                    helper.setText(R.id.iv_arrow, "");
                }

                //判断是否需要显示专业班级：


                if (UrlStringUtils.hasEmptyValue(item.major_name)) {
                    if (UrlStringUtils.hasEmptyValue(item.class_name)) {
                        helper.setText(R.id.tv_member_class, "");
                    } else {
                        helper.setText(R.id.tv_member_class, item.class_name);
                    }
                } else {
                    if (UrlStringUtils.allPresent(item.class_name)) {
                        helper.setText(R.id.tv_member_class, item.major_name + item.class_name);
                    } else {
                        helper.setText(R.id.tv_member_class, item.major_name);
                    }
                }


                break;
        }
    }
}
