// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the header that
// shows the state of a pull-down refresh and the time of the last one.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements SmartRefreshLayout.Indicator {
    private final TextView title;
    private final TextView time;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        // Unlike the library's ClassicsHeader, this stub has no arrow or spinner, only the title
        // and the time.
        title = new TextView(context);
        time = new TextView(context);
        time.setVisibility(GONE);
        addView(title);
        addView(time);
        onState(SmartRefreshLayout.STATE_PULL);
    }

    /** Title text size, in sp. */
    public ClassicsHeader setTextSizeTitle(float size) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /** Last-update time text size, in sp. */
    public ClassicsHeader setTextSizeTime(float size) {
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    @Override
    public void onState(int state) {
        switch (state) {
            case SmartRefreshLayout.STATE_RELEASE:
                title.setText("释放立即刷新");
                break;
            case SmartRefreshLayout.STATE_WORKING:
                title.setText("正在刷新...");
                break;
            case SmartRefreshLayout.STATE_DONE:
                title.setText("刷新完成");
                time.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
                time.setVisibility(VISIBLE);
                break;
            case SmartRefreshLayout.STATE_FAILED:
                title.setText("刷新失败");
                break;
            default:
                title.setText("下拉可以刷新");
        }
    }
}
