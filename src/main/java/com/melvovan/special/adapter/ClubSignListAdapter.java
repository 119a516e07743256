/*
 * Fills each sign-in row with a title from the session's time, week and course, and a location
 * line.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.ClubSignListEntity;

import java.util.List;

/**
 * 社团签到列表类
 */

public class ClubSignListAdapter extends BaseQuickAdapter<ClubSignListEntity, BaseViewHolder> {

    public ClubSignListAdapter(List<ClubSignListEntity> list) {
        super(R.layout.item_club_sign_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubSignListEntity item) {
        bindItem(helper, item);
    }


    protected void bindItem(BaseViewHolder helper, ClubSignListEntity item) {

        // A space separates only time from the rest; week and course are joined directly.
        helper.setText(R.id.tv_club_sign_name, item.time + " " + item.week + item.course);
        // The address is followed directly by the range and "米范围内". For address "操场" with range
        // 100, the line reads "地点：操场100米范围内".
        String range = item.address + item.signin_range + "米范围内";
        helper.setText(R.id.tv_club_sign_range, "地点：" + range);
    }
}
