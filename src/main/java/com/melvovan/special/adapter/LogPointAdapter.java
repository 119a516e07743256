/*
 * Lists log points, each with an icon, a status label and a name line built from the point's
 * address. Points whose isShow flag is false get a placeholder row with a fixed label and no
 * status. Unsigned shown points append their straight-line distance from currentLocation when both
 * coordinates are known. displayMode picks between two icon sets, and showAll switches the row
 * count between the full list and at most three. The setters only store values, so the list
 * changes only after the adapter is notified.
 */
package com.melvovan.special.adapter;

import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.greendao.DirectionRunLogPoint;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.NumberFormatUtils;

import java.util.List;

public class LogPointAdapter extends BaseQuickAdapter<DirectionRunLogPoint, BaseViewHolder> {
    private boolean showAll = true;
    /**
     * This is the reference point for distances; when it is null, the distance suffix is left off.
     */
    private LatLng currentLocation;

    /**
     * A value of 2 selects the alternative icon pair; any other value uses the default icons.
     */
    private int displayMode = 1;

    public LogPointAdapter(List<DirectionRunLogPoint> data, LatLng currentLocation) {
        super(R.layout.item_log_point, data);
        this.currentLocation = currentLocation;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, DirectionRunLogPoint item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, DirectionRunLogPoint item) {
        if (item.isShow) {
            helper.setVisible(R.id.tv_point_status, true);
            if (item.isSignUp) {
                helper.setImageResource(R.id.img, displayMode == 2 ? R.drawable.zjm_little_after : R.drawable.ydk);
                helper.setText(R.id.tv_point_status, "已打卡");
                helper.setTextColor(R.id.tv_point_status, ContextCompat.getColor(mContext, R.color.theme_color));
                helper.setTextColor(R.id.tv_point_name, ContextCompat.getColor(mContext, R.color.theme_color));
            } else {
                helper.setImageResource(R.id.img, displayMode == 2 ? R.drawable.zjm_little_before : R.drawable.wdk);
                helper.setText(R.id.tv_point_status, "未打卡");
                helper.setTextColor(R.id.tv_point_status, ContextCompat.getColor(mContext, R.color.black666));
                helper.setTextColor(R.id.tv_point_name, ContextCompat.getColor(mContext, R.color.black666));
            }
            // A null result here, like a null currentLocation, falls back to showing the bare
            // address.
            LatLng pointLatLng = MapUtils.parseLatLng(item.jingwei);
            String content;
            if (item.isSignUp) {
                content = item.address;
            } else {
                if (pointLatLng != null && currentLocation != null) {
                    // This is the straight-line distance between the two coordinates, which
                    // formatDistanceCompact turns into short text inside the bracketed suffix.
                    float distance = AMapUtils.calculateLineDistance(currentLocation, pointLatLng);
                    content = item.address + "(距你" + NumberFormatUtils.formatDistanceCompact(distance) + ")";
                } else {
                    content = item.address;
                }
            }
            helper.setText(R.id.tv_point_name, content);
        } else {
            helper.setImageResource(R.id.img, R.drawable.dfp);
            helper.setText(R.id.tv_point_name, "待分配");
            helper.setTextColor(R.id.tv_point_name, ContextCompat.getColor(mContext, R.color.black999));
            // The status label is hidden here, so rows for shown points must make it visible
            // again, as the isShow branch does.
            helper.setVisible(R.id.tv_point_status, false);
        }
    }

    public void setCurrentLocation(LatLng currentLocation) {
        this.currentLocation = currentLocation;
    }

    @Override
    public int getItemCount() {
        if (showAll) return super.getItemCount();
        if (mData.size() > 2) {
            // When the list is collapsed it shows at most three rows, so 5 points give 3 rows and
            // 2 points give 2.
            return 3;
        } else {
            return mData.size();
        }
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
