/*
 * Binds one row per term of a grade list, with a collapsible header and a panel of score figures.
 * Which row is open depends only on expandedTermId: each bind of a row that has term info compares
 * that id with the row's term id and writes the result into the term's isExpand flag. To change
 * the open row, call setExpandedTermId and then have the list rebind. Missing score fields fall
 * back to fixed placeholder text, and a total time given in seconds is split into hour, minute and
 * second fields.
 */
package com.melvovan.special.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.ScoreInfo;
import com.melvovan.special.entity.TermInfo;
import com.melvovan.special.entity.response.SchoolGradeResponse;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;

import java.util.List;

public class SchoolGradeAdapter extends BaseQuickAdapter {


    /**
     * Term id of the row shown open. Every row whose term_id equals it expands, so duplicate ids
     * would all expand, and an id that matches no term leaves every row collapsed.
     */
    private long expandedTermId;

    public SchoolGradeAdapter(List<SchoolGradeResponse.TermListBean> data, long expandedTermId) {
        super(R.layout.item_school_grade_layout, data);
        this.expandedTermId = expandedTermId;
    }

    /**
     * Only stores the id. Rows already on screen keep their old state until they are bound again,
     * for example after notifyDataSetChanged.
     */
    public void setExpandedTermId(long expandedTermId) {
        this.expandedTermId = expandedTermId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTermItem(helper, ((SchoolGradeResponse.TermListBean) item));
    }

    protected void bindTermItem(BaseViewHolder helper, SchoolGradeResponse.TermListBean bean) {
        TermInfo termInfo = bean.term_info;
        // Without term_info nothing in the row is set, the scores included.
        if (termInfo != null) {
            // Overwrites isExpand on each bind, so the model flag follows expandedTermId for any
            // row that has been bound.
            termInfo.isExpand = termInfo.term_id == expandedTermId;
            helper.setText(R.id.tv_term_name, termInfo.term_name);

            // Both branches set the same five views: icon, arrow, child panel, background and
            // divider. A recycled row that switches state therefore keeps nothing from the other
            // state.
            if (termInfo.isExpand) {
                ViewHelper.setLeftDrawable(mContext, (TextView) helper.getView(R.id.tv_term_name), R.drawable.jianhao, 16);
                helper.setImageResource(R.id.iv_right, R.drawable.arrow_upp);
                helper.setVisible(R.id.ll_child, true);
                helper.setBackgroundRes(R.id.ll_parent, R.drawable.shape_bg_white_corner_4_top);
                helper.setVisible(R.id.divider_parent, true);
            } else {
                ViewHelper.setLeftDrawable(mContext, (TextView) helper.getView(R.id.tv_term_name), R.drawable.jiahao, 16);
                helper.setImageResource(R.id.iv_right, R.drawable.arrow_down);
                helper.setVisible(R.id.ll_child, false);
                helper.setBackgroundRes(R.id.ll_parent, R.drawable.shape_bg_white_corner_4_all);
                helper.setVisible(R.id.divider_parent, false);
            }

            ScoreInfo scoreInfo = bean.score_info;

            // With no score_info the score views are not touched.
            if (scoreInfo != null) {
                // Counts and distances fall back to "0", and the two score fields fall back to
                // "--".
                if (UrlStringUtils.allPresent(scoreInfo.total_score_num)) {
                    helper.setText(R.id.tv_total_score_num, scoreInfo.total_score_num);
                } else {
                    helper.setText(R.id.tv_total_score_num, "0");
                }

                if (UrlStringUtils.allPresent(scoreInfo.total_score_distance)) {
                    helper.setText(R.id.tv_total_score_distance, scoreInfo.total_score_distance);
                } else {
                    helper.setText(R.id.tv_total_score_distance, "0");
                }

                if (UrlStringUtils.allPresent(scoreInfo.score)) {
                    helper.setText(R.id.tv_total_score, scoreInfo.score);
                } else {
                    helper.setText(R.id.tv_total_score, "--");
                }

                if (UrlStringUtils.allPresent(scoreInfo.morning_run_num)) {
                    helper.setText(R.id.tv_morning_run_num, scoreInfo.morning_run_num);
                } else {
                    helper.setText(R.id.tv_morning_run_num, "0");
                }

                if (UrlStringUtils.allPresent(scoreInfo.morning_run_distance)) {
                    helper.setText(R.id.tv_morning_run_distance, scoreInfo.morning_run_distance);
                } else {
                    helper.setText(R.id.tv_morning_run_distance, "0");
                }

                if (UrlStringUtils.allPresent(scoreInfo.school_score)) {
                    helper.setText(R.id.tv_total_school_score, scoreInfo.school_score);
                } else {
                    helper.setText(R.id.tv_total_school_score, "--");
                }

                // total_score_time is a count of seconds. Integer.valueOf throws
                // NumberFormatException when it is not a whole number.
                if (UrlStringUtils.allPresent(scoreInfo.total_score_time)) {
                    String hour;
                    String minute;
                    String second;
                    int time = Integer.valueOf(scoreInfo.total_score_time);
                    // Each part is padded to two digits. For 3725 seconds, 3725 / 3600 = 1 gives
                    // hour "01". Then 3725 % 3600 = 125 and 125 / 60 = 2 give minute "02", and 125
                    // % 60 = 5 gives second "05". Hours of ten or more keep all their digits, so
                    // 36000 seconds gives "10".
                    if ((time / 3600) > 9) {
                        hour = time / 3600 + "";

                    } else {
                        hour = "0" + time / 3600;

                    }
                    if (((time % 3600) / 60) > 9) {
                        minute = (time % 3600) / 60 + "";

                    } else {
                        minute = "0" + (time % 3600) / 60;
                    }
                    if ((time % 3600) % 60 > 9) {
                        second = (time % 3600) % 60 + "";
                    } else {
                        second = "0" + (time % 3600) % 60;
                    }

                    // Under one hour the hour field and its unit are hidden. Otherwise they are
                    // made visible again, since a recycled row may have hidden them.
                    if ("00".equals(hour)) {
                        helper.setVisible(R.id.tv_total_time_hour, false);
                        helper.setVisible(R.id.tv_unit_h, false);
                    } else {
                        helper.setVisible(R.id.tv_total_time_hour, true);
                        helper.setVisible(R.id.tv_unit_h, true);
                        helper.setText(R.id.tv_total_time_hour, hour);
                    }

                    if ("0".equals(minute)) {
                        helper.setVisible(R.id.tv_total_time_minute, false);
                        helper.setVisible(R.id.tv_unit_m, false);
                    } else {
                        helper.setVisible(R.id.tv_total_time_minute, true);
                        helper.setVisible(R.id.tv_unit_m, true);
                        helper.setText(R.id.tv_total_time_minute, minute);
                    }

                    if ("0".equals(minute)) {
                        helper.setVisible(R.id.tv_total_time_second, false);
                        helper.setVisible(R.id.tv_unit_s, false);
                    } else {
                        helper.setVisible(R.id.tv_total_time_second, true);
                        helper.setVisible(R.id.tv_unit_s, true);
                        helper.setText(R.id.tv_total_time_second, second);
                    }
                } else {
                    // Without a time, the hour field alone shows "--", and the minute, second and
                    // unit views are hidden.
                    helper.setText(R.id.tv_total_time_hour, "--");
                    helper.setVisible(R.id.tv_total_time_hour, true);
                    helper.setVisible(R.id.tv_total_time_minute, false);
                    helper.setVisible(R.id.tv_total_time_second, false);
                    helper.setVisible(R.id.tv_unit_h, false);
                    helper.setVisible(R.id.tv_unit_m, false);
                    helper.setVisible(R.id.tv_unit_s, false);
                }
            }
        }

    }
}
