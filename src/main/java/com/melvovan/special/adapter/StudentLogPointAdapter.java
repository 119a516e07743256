/*
 * Lists sign-in points in a student's log, marking each point as signed or not. Unsigned points
 * also show the straight-line distance from the current location. convert hands each item to
 * bindRegion, which reads the location field set by the constructor or by setLocation.
 * getItemCount returns a shorter count while expanded is false, and setExpanded only changes the
 * flag, so callers must refresh the list themselves.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.StudentLogSignRegion;
import com.melvovan.special.utils.NumberFormatUtils;

import java.util.List;

/**
 * 意向点日志记录
 */

public class StudentLogPointAdapter extends BaseQuickAdapter<StudentLogSignRegion, BaseViewHolder> {

    private LatLng location;

    @Override
    protected void convert(BaseViewHolder helper, StudentLogSignRegion item) {
        bindRegion(helper, item);
    }

    private boolean expanded = true;

    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public int getItemCount() {
        // When collapsed, 0 items give a count of 1, 2 items give 3, and 7 items give 3. When
        // expanded, the count comes from the base adapter.
        return expanded ? super.getItemCount() : mData.size() <= 2 ? mData.size() + 1 : 3;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public StudentLogPointAdapter(List<StudentLogSignRegion> data, LatLng location) {
        super(R.layout.item_log_point, data);
        this.location = location;
    }

    protected void bindRegion(BaseViewHolder helper, StudentLogSignRegion item) {
        helper.setVisible(R.id.tv_point_status, true);
        if (item.is_logged == 1) {
            helper.setImageResource(R.id.img, R.drawable.ydk);
            helper.setText(R.id.tv_point_status, "已打卡");
            helper.setTextColor(R.id.tv_point_status, ContextCompat.getColor(mContext, R.color.theme_color));
            helper.setTextColor(R.id.tv_point_name, ContextCompat.getColor(mContext, R.color.theme_color));
        } else {
            helper.setImageResource(R.id.img, R.drawable.wdk);
            helper.setText(R.id.tv_point_status, "未打卡");
            helper.setTextColor(R.id.tv_point_status, ContextCompat.getColor(mContext, R.color.black666));
            helper.setTextColor(R.id.tv_point_name, ContextCompat.getColor(mContext, R.color.black666));
        }

        //纬度取两个值中较小的一个，较大的作为经度
        float mLongitude;
        float mLatitude;
        // With 116.4 and 39.9 stored in either order, the point gets longitude 116.4 and latitude
        // 39.9.
        if(item.signin_latitude > item.signin_longitude){
            mLongitude = item.signin_latitude;
            mLatitude = item.signin_longitude;
        }else {
            mLongitude = item.signin_longitude;
            mLatitude = item.signin_latitude;
        }
        LatLng point = new LatLng(mLatitude, mLongitude);
        String name = item.signin_site;
        if (item.is_logged == 1) {
            name = item.signin_site;
        } else if (point != null) {
            // calculateLineDistance gives metres between location and the point, and
            // formatDistanceCompact turns that into the label. Signed points skip this and show
            // only the site name.
            float distance = AMapUtils.calculateLineDistance(location, point);
            name = item.signin_site + "(距你" + NumberFormatUtils.formatDistanceCompact(distance) + ")";
        }
        helper.setText(R.id.tv_point_name, name);
    }

}
