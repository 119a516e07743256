/*
 * Binds four kinds of course list rows in one adapter. View types 0 and 1 share the student course
 * layout, 2 uses the teacher layout and 3 the course search layout. convert casts each row to
 * OnlineCourseEntity, and bindCourse first sets name and time for every type, then branches on the
 * holder's view type. Student-style rows show a type tag, the teacher name, a colored status label
 * and, for search rows, a quota. Teacher rows show the student count and show a status label only
 * for some statuses.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.OnlineCourseEntity;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class OnlineCourseAdapter extends BaseMultiItemQuickAdapter {

    public OnlineCourseAdapter(List data) {
        super(data);
        // Types 0 and 1 map to the same layout, so they differ only in the type the data reports,
        // and bindCourse treats them alike.
        addItemType(2, R.layout.item_teacher_my_course_list);
        addItemType(1, R.layout.item_student_my_course_list);
        addItemType(0, R.layout.item_student_my_course_list);
        addItemType(3, R.layout.item_student_search_course_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCourse(helper, (OnlineCourseEntity) item);
    }

    protected void bindCourse(BaseViewHolder helper, OnlineCourseEntity item) {
        // Name and time are set to an empty string when absent, so a recycled row does not keep
        // the previous course's text.
        if (UrlStringUtils.allPresent(item.course_name)) {
            helper.setText(R.id.tv_course_name, item.course_name);
        }
        else {
            helper.setText(R.id.tv_course_name, "");
        }
        if (UrlStringUtils.allPresent(item.course_time)) {
            helper.setText(R.id.tv_course_time, item.course_time);
        }
        else {
            helper.setText(R.id.tv_course_time, "");
        }

        switch (helper.getItemViewType()) {
            case 0:
            case 1:
            case 3:
                // The type tag needs both c_type == 2 and is_show == 1; any other combination
                // hides it.
                if (item.c_type == 2 && item.is_show == 1) {
                    helper.setVisible(R.id.tv_course_type, true);
                }
                else {
                    helper.setVisible(R.id.tv_course_type, false);
                }
                helper.setVisible(R.id.tv_course_status, true);

                if (UrlStringUtils.allPresent(item.course_teacher)) {
                    helper.setText(R.id.tv_teacher_name, item.course_teacher);
                } else {
                    helper.setText(R.id.tv_teacher_name, "");
                }

                if (helper.getItemViewType() == 3) {//名额只在状态1、2时显示，复用的行先隐藏
                    helper.setVisible(R.id.tv_class_total_number, false);
                }
                // The status background is black for 1, theme color for 2 and 3, and grey for 4.
                // Any other value leaves the label's text and background from its last binding.
                switch (item.course_status) {
                    case 1:
                        // Only search rows (type 3) show a quota. Status 1 reads course_quota,
                        // status 2 reads course_quota_a, and a missing value keeps the count
                        // hidden.
                        if (helper.getItemViewType() == 3) {
                            if (UrlStringUtils.allPresent(item.course_quota)) {
                                helper.setVisible(R.id.tv_class_total_number, true);
                                helper.setText(R.id.tv_class_total_number, (item.course_quota + ""));
                            }
                            else {
                                helper.setVisible(R.id.tv_class_total_number, false);
                            }
                        }
                        helper.setText(R.id.tv_course_status, "");
                        helper.setBackgroundRes(R.id.tv_course_status, R.drawable
                                .shape_bg_left_full_corner_black_color);
                        break;
                    case 2:
                        if (helper.getItemViewType() == 3) {
                            if (UrlStringUtils.allPresent(item.course_quota_a)) {
                                helper.setVisible(R.id.tv_class_total_number, true);
                                helper.setText(R.id.tv_class_total_number, (item.course_quota_a + ""));
                            }
                            else {
                                helper.setVisible(R.id.tv_class_total_number, false);
                            }
                        }
                        helper.setText(R.id.tv_course_status, "");
                        helper.setBackgroundRes(R.id.tv_course_status, R.drawable
                                .shape_bg_left_full_corner_theme_color);
                        break;
                    case 3:
                        helper.setText(R.id.tv_course_status, "");
                        helper.setBackgroundRes(R.id.tv_course_status, R.drawable
                                .shape_bg_left_full_corner_theme_color);
                        break;
                    case 4:
                        helper.setText(R.id.tv_course_status, "");
                        helper.setBackgroundRes(R.id.tv_course_status, R.drawable
                                .shape_bg_left_full_corner_grey_color);
                        break;
                }
                break;
            case 2:
                // Teacher rows reuse the teacher-name view to show the enrolled student count.
                helper.setText(R.id.tv_teacher_name, item.course_student_num + "");

                // Statuses 1 and 2, and any value other than 3 and 4, hide the status label.
                // Status 3 shows it on the theme color and 4 on grey.
                switch (item.status) {
                    case 2:
                    case 1:
                        helper.setVisible(R.id.tv_course_status, false);
                        break;
                    case 3:
                        helper.setText(R.id.tv_course_status, "");
                        helper.setVisible(R.id.tv_course_status, true);
                        helper.setBackgroundRes(R.id.tv_course_status, R.drawable.shape_bg_left_full_corner_theme_color);
                        break;
                    case 4:
                        helper.setText(R.id.tv_course_status, "");
                        helper.setVisible(R.id.tv_course_status, true);
                        helper.setBackgroundRes(R.id.tv_course_status, R.drawable.shape_bg_left_full_corner_grey_color);
                        break;
                    default:
                        helper.setVisible(R.id.tv_course_status, false);
                        break;
                }
                break;
        }
    }
}
