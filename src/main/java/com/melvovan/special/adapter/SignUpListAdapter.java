/*
 * Shows sign-in sessions with two row layouts, picked by item type 1 or 2. Both layouts show the
 * start date and time, plus the location with its range. Type 1 rows add a deadline and an arrow,
 * and type 2 rows add a duration and a status badge.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.SignUpRecordEntity;
import com.melvovan.special.utils.DateHelper;

import java.util.List;

public class SignUpListAdapter extends BaseMultiItemQuickAdapter {


    /**
     * BaseMultiItemQuickAdapter picks each row's layout from the item's type, so items must report
     * type 1 or 2.
     */
    public SignUpListAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_student_sign_up_list);
        addItemType(2, R.layout.item_teacher_sign_up_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEntity(helper, (SignUpRecordEntity) item);
    }

    protected void bindEntity(BaseViewHolder helper, SignUpRecordEntity item) {

        // Times are stored in seconds and converted to milliseconds, so 100 becomes 100000.
        helper.setText(R.id.tv_sign_up_name, DateHelper.formatDateTime(item.signin_start_time * 1000L));

        // Location, range and a fixed unit suffix are joined with no separator.
        helper.setText(R.id.tv_sign_up_location, item.signin_location + item.signin_range + "米范围");

        switch (helper.getItemViewType()) {
            case 1:
                // The arrow is visible only while issign is 0.
                helper.setVisible(R.id.tv_sign_up_arrow, item.issign == 0);
                // The deadline is the start time plus signin_normal_time, both in seconds. A start
                // of 100 and a normal time of 300 give 400000 ms.
                helper.setText(R.id.tv_sign_up_time, DateHelper.formatTime(item.signin_start_time * 1000L + item.signin_normal_time * 1000) + "之前打卡");
                break;
            case 2:
                // Whole minutes come from integer division: 300 seconds shows 5, and 90 shows 1.
                helper.setText(R.id.tv_sign_up_time, item.signin_normal_time / 60 + "分钟之内");
                // Statuses 0, 1 and 2 each set their own text and badge background.
                switch (item.status) {
                    case 0: //待开始
                        helper.setText(R.id.tv_status, "待开始");
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_left_full_corner_black_color);
                        break;
                    case 1: //签到中
                        helper.setText(R.id.tv_status, "签到中");
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_left_full_corner_theme_color);
                        break;
                    case 2: //已结束
                        helper.setText(R.id.tv_status, "已结束");
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_left_full_corner_grey_color);
                        break;
                }
                break;
        }
    }
}
