// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the footer that
// shows the state of a pull-up load-more, with a spinner while it loads.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassicsFooter extends LinearLayout implements SmartRefreshLayout.Indicator {
    private final ProgressBar progress;
    private final TextView title;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        // Unlike the library's ClassicsFooter, which also shows an arrow while pulling, this stub
        // has only a spinner and a line of text.
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        title = new TextView(context);
        addView(progress);
        addView(title);
        setDrawableProgressSize(20);
        onState(SmartRefreshLayout.STATE_PULL);
    }

    /** Title text size, in sp. */
    public ClassicsFooter setTextSizeTitle(float size) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /** Text colour, as a colour resource. */
    public ClassicsFooter setAccentColorId(int colorId) {
        title.setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /** Spinner size, in dp. */
    public ClassicsFooter setDrawableProgressSize(float size) {
        int px = (int) (size * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(px, px);
        params.rightMargin = px / 2;
        progress.setLayoutParams(params);
        return this;
    }

    @Override
    public void onState(int state) {
        progress.setVisibility(state == SmartRefreshLayout.STATE_WORKING ? VISIBLE : GONE);
        switch (state) {
            case SmartRefreshLayout.STATE_RELEASE:
                title.setText("释放立即加载");
                break;
            case SmartRefreshLayout.STATE_WORKING:
                title.setText("正在加载...");
                break;
            case SmartRefreshLayout.STATE_DONE:
                title.setText("加载完成");
                break;
            case SmartRefreshLayout.STATE_FAILED:
                title.setText("加载失败");
                break;
            case SmartRefreshLayout.STATE_NO_MORE:
                title.setText("没有更多数据了");
                break;
            default:
                title.setText("上拉加载更多");
        }
    }
}
