/*
 * Draws each day's running distance as a ring whose fill is that day's distance as a percentage of
 * maxDistance. The ring is labelled with the date, and the distance text is coloured by whether
 * any distance was run. The second constructor starts with maxDistance 0, which leaves every ring
 * empty until a positive maximum is set.
 */
package com.melvovan.special.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.DayRunData;
import com.melvovan.special.widget.DonutProgress;

import java.util.List;

/**
 * 圆环图表类
 */

public class CornerChartAdapter extends BaseQuickAdapter<DayRunData, BaseViewHolder> {

    /**
     * This is the distance that counts as a full ring. The setter does not refresh the list, so a
     * new value only reaches rows bound afterwards.
     */
    private float maxDistance;

    public void setMaxDistance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public CornerChartAdapter(List<DayRunData> list, float maxDistance) {
        super(R.layout.item_chart, list);
        this.maxDistance = maxDistance;
    }

    public CornerChartAdapter(List<DayRunData> list) {
        this(list, 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayRunData item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, DayRunData item) {

        DonutProgress progress = helper.getView(R.id.donut_progress);

        progress.setText(item.date);
        helper.setText(R.id.tv_distance, item.distance + "");
        // Distances above 0.01 are shown as floats in the theme colour. Smaller ones are truncated
        // to an int in grey, so 0.005 shows as "0".
        if (item.distance > 0.01f) {
            helper.setTextColor(R.id.tv_distance, android.support.v4.content.ContextCompat.getColor(mContext, R.color.theme_color));
            helper.setText(R.id.tv_distance, item.distance + "");
        } else {
            helper.setTextColor(R.id.tv_distance, android.support.v4.content.ContextCompat.getColor(mContext, R.color.blackccc));
            helper.setText(R.id.tv_distance, (int)item.distance + "");
        }

        // Very small or zero maxima are not used as divisors, so the ring is set to 0. Otherwise
        // 2.5 out of a maximum of 5 gives 2.5 × 100 / 5 = 50.
        if (maxDistance <= 0.01) {
            progress.setProgress(0f);
        } else {
            progress.setProgress(item.distance * 100 / maxDistance);
        }

    }
}
