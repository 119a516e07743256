/*
 * Binds one student's row in a score list: the name, the student number, and either a total score
 * with a coloured grade label or a badge in place of the score. BaseQuickAdapter inflates
 * item_student_score_detail_list for each row and calls convert, which casts the element and
 * passes it to bindScore. The row state is chosen in two steps. is_free first separates exempt
 * students from tested ones, then is_none separates tested students with no result from those with
 * a score and a total_grade.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.StudentScoreListEntity;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

/**
 * @描述 成绩分析
 */
public class StudentScoreDetailAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The constructor takes a raw list, so every element must be a StudentScoreListEntity; any
        // other type fails here with ClassCastException.
        bindScore(helper, (StudentScoreListEntity) item);
    }

    public StudentScoreDetailAdapter(List data) {
        super(R.layout.item_student_score_detail_list, data);
    }

    protected void bindScore(BaseViewHolder helper, StudentScoreListEntity entity) {
        if (UrlStringUtils.allPresent(entity.student_name)) {
            helper.setText(R.id.tv_student_name, entity.student_name);
        }
        if (UrlStringUtils.allPresent(entity.student_num)) {
            // The number follows a fixed prefix, e.g. student_num "2021003" is shown as
            // "学号：2021003".
            helper.setText(R.id.tv_student_number, "学号：" + entity.student_num);
        }
        /*是否免测 0 需要 1不需要*/
        if (entity.is_free == 0) {
            // These lines set the default for a tested student. Both branches below set the score
            // view and the badge again, so each path leaves the pair in a known state on a
            // recycled row.
            helper.setVisible(R.id.tv_student_score, true);
            helper.setVisible(R.id.tv_vip, false);
            /*未完成测试*/
            if (entity.is_none == 1) {
                // With no result, the red "未测" badge takes the score's place. The level reads
                // "暂无分数" and its background is removed, so a grade shape from a recycled row does
                // not stay behind.
                helper.setVisible(R.id.tv_student_score, false);
                helper.setVisible(R.id.tv_vip, true);
                helper.setText(R.id.tv_vip, "未测");
                helper.setTextColor(R.id.tv_vip, ContextCompat.getColor(mContext, R.color.red10));
                helper.setBackgroundRes(R.id.tv_vip, R.drawable.shape_score_level_red);

                helper.setText(R.id.tv_score_level, "暂无分数");
                helper.setTextColor(R.id.tv_score_level, ContextCompat.getColor(mContext, R.color.black2c3e50));
                helper.getView(R.id.tv_score_level).setBackground(null);
            } else {
                helper.setVisible(R.id.tv_student_score, true);
                helper.setVisible(R.id.tv_vip, false);
                // A missing total falls back to "0" rather than keeping the text of a previously
                // bound row.
                if (UrlStringUtils.allPresent(entity.total_score)) {
                    helper.setText(R.id.tv_student_score, entity.total_score);
                } else {
                    helper.setText(R.id.tv_student_score, "0");
                }
                /*总评等级: 1优秀 2良好 3及格  4不及格 5未知*/
                switch (entity.total_grade) {
                    // Grades 1 to 3 share the theme colour and green shape, and 4 and 5 share the
                    // yellow colour and yellow shape, so only the label differs within each group.
                    // For example, total_grade 4 shows "不及格" in yellow.
                    case 1:
                        helper.setText(R.id.tv_score_level, "优秀");
                        helper.setTextColor(R.id.tv_score_level, ContextCompat.getColor(mContext, R.color.theme_color));
                        helper.setBackgroundRes(R.id.tv_score_level, R.drawable.shape_score_level_green);
                        break;
                    case 2:
                        helper.setText(R.id.tv_score_level, "良好");
                        helper.setTextColor(R.id.tv_score_level, ContextCompat.getColor(mContext, R.color.theme_color));
                        helper.setBackgroundRes(R.id.tv_score_level, R.drawable.shape_score_level_green);
                        break;
                    case 3:
                        helper.setText(R.id.tv_score_level, "及格");
                        helper.setTextColor(R.id.tv_score_level, ContextCompat.getColor(mContext, R.color.theme_color));
                        helper.setBackgroundRes(R.id.tv_score_level, R.drawable.shape_score_level_green);
                        break;
                    case 4:
                        helper.setText(R.id.tv_score_level, "不及格");
                        helper.setTextColor(R.id.tv_score_level, ContextCompat.getColor(mContext, R.color.yellow_color));
                        helper.setBackgroundRes(R.id.tv_score_level, R.drawable.shape_score_level_yellow);
                        break;
                    case 5:
                        helper.setText(R.id.tv_score_level, "未知");
                        helper.setTextColor(R.id.tv_score_level, ContextCompat.getColor(mContext, R.color.yellow_color));
                        helper.setBackgroundRes(R.id.tv_score_level, R.drawable.shape_score_level_yellow);
                        break;
                }
            }


        } else {
            // An exempt student (is_free not 0) gets a blue "免测" badge instead of the score, and
            // the same "暂无分数" level as an untested student, whatever is_none says.
            /*免测*/
            helper.setVisible(R.id.tv_student_score, false);
            helper.setVisible(R.id.tv_vip, true);
            helper.setText(R.id.tv_vip, "免测");
            helper.setTextColor(R.id.tv_vip, ContextCompat.getColor(mContext, R.color.blue_mc));
            helper.setBackgroundRes(R.id.tv_vip, R.drawable.shape_score_level_blue);
            helper.setText(R.id.tv_score_level, "暂无分数");
            helper.setTextColor(R.id.tv_score_level, ContextCompat.getColor(mContext, R.color.black2c3e50));
            // As in the untested case, clearing the background drops any grade shape left from a
            // recycled row.
            helper.getView(R.id.tv_score_level).setBackground(null);
        }
    }

}
