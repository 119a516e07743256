/*
 * Shows one sign-in schedule per row: its name, sign-in area, date, time range, point count, and a
 * status mark when signin_in_today is 1. The change-area button's visibility and label depend on
 * three things: whether an area is set, whether the user has already signed in today, and whether
 * more than one running area is available. Taps on that button go through the item-child click
 * listener.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.LogSignEntity;
import com.melvovan.special.entity.response.RunningArea;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.List;

public class LogSignListAdapter extends BaseQuickAdapter<LogSignEntity,BaseViewHolder> {


    public LogSignListAdapter(List<LogSignEntity> data) {
        super(R.layout.item_log_sign_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogSignEntity logSignEntity) {
        bindItem(helper, logSignEntity);
    }

    protected void bindItem(BaseViewHolder helper, LogSignEntity logSignEntity) {
        if (UrlStringUtils.allPresent(logSignEntity.signin_name)){
            helper.setText(R.id.tv_log_sign_name,logSignEntity.signin_name);
        }else {
            helper.setText(R.id.tv_log_sign_name,"");
        }
        RunningArea running_area=logSignEntity.set_run_area;
        // An area counts as set only when set_run_area is non-null and its name is present.
        // Otherwise the row offers to set an area and shows a placeholder range.
        if (running_area!=null&&UrlStringUtils.allPresent(running_area.area_name)){
            helper.setText(R.id.tv_log_sign_range,"签到区域："+running_area.area_name);
            // Once the user has signed in today, the change button and its divider are hidden,
            // however many areas exist.
            if (logSignEntity.signin_in_today==1){
                helper.setVisible(R.id.tv_change_log_zone,false);
                helper.setVisible(R.id.divider,false);
            }else if (!SignRegionPicker.isEmpty(logSignEntity.running_area)&&logSignEntity.running_area.size()>1) {
                helper.setVisible(R.id.tv_change_log_zone,true);
                helper.setText(R.id.tv_change_log_zone,"更换签到区域");
                helper.setVisible(R.id.divider,true);
            }else {
                helper.setVisible(R.id.tv_change_log_zone,false);
                helper.setVisible(R.id.divider,false);
            }
        }else {
            helper.setVisible(R.id.tv_change_log_zone,true);
            helper.setText(R.id.tv_change_log_zone,"设置签到区域");
            helper.setVisible(R.id.divider,true);
            helper.setText(R.id.tv_log_sign_range,"签到区域：暂无");
        }
        helper.setText(R.id.tv_log_sign_date_time,"签到时间："+logSignEntity.signin_date);
        helper.setText(R.id.tv_log_sign_duration,"签到时段："+logSignEntity.signin_time_range);
        helper.setText(R.id.tv_log_sign_count,"签到点数量："+logSignEntity.site_num);
        if (logSignEntity.signin_in_today==1){
            helper.setVisible(R.id.tv_log_sign_status,true);
        }else {
            helper.setVisible(R.id.tv_log_sign_status,false);
        }
        helper.addOnClickListener(R.id.tv_change_log_zone);
    }
}
