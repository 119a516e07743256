/*
 * Draws one horizontal bar per speed entry, scaling each bar's width against the largest speed
 * given at construction. The constructor works out the pixel density and the widest possible bar
 * once. Each bind then sets the bar's width from the item's speed.
 */
package com.melvovan.special.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.RunSpeed;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.ViewCaptureUtils;

import java.util.List;

public class SpeedAdapter extends BaseQuickAdapter<RunSpeed, BaseViewHolder> {
    private float maxSpeed;
    private float barMaxWidth;
    private final float unit;

    public SpeedAdapter(List<RunSpeed> data, float maxSpeed) {
        super(R.layout.item_speed, data);
        this.maxSpeed = maxSpeed;
        unit = DisplayUtils.getDensity();
        // The widest bar is the screen width minus 60 dp, e.g. at density 2 on a 1080 px screen it
        // is 1080 - 120 = 960 px.
        barMaxWidth = DisplayUtils.getScreenWidth() - (float) 60 * unit;
    }

    @Override
    protected void convert(BaseViewHolder helper, RunSpeed item) {
        convertSpeed(helper, item);
    }

    protected void convertSpeed(BaseViewHolder helper, RunSpeed item) {

        // The index shown is the holder's adapter position.
        helper.setText(R.id.tv_position_index, "" + helper.getAdapterPosition());
        helper.setText(R.id.tv_speed_value, DateUtils.formatMinuteSecond(item.speed));

        TextView textView1 = (TextView) helper.getView(R.id.tv_progress);

        // Bars have a minimum width of 50 dp. With barMaxWidth 960, maxSpeed 400 and speed 200,
        // the width is 480 px. A speed of 40 gives 96 px, which is below the 100 px minimum at
        // density 2, so 100 is used instead.
        float wrapWidth = (float) 50 * unit;
        // A zero maxSpeed skips the division entirely and uses the minimum width.
        if (maxSpeed != 0) {
            float width = item.speed * barMaxWidth / maxSpeed;
            LogUtils.log(width + "");
            if (width > wrapWidth) {
                ViewCaptureUtils.setWidth(textView1, (int) width);
            } else {
                ViewCaptureUtils.setWidth(textView1, (int) wrapWidth);
            }
        } else {
            ViewCaptureUtils.setWidth(textView1, (int) wrapWidth);
        }

    }

}
