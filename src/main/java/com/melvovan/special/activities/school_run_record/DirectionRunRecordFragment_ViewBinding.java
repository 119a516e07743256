/*
 * Butter Knife view binding that finds the fragment's toolbar title, list, pull-refresh layout,
 * empty view and empty-text view by id in the source view and assigns them to the target. unbind
 * clears those fields and then the stored target.
 */
package com.melvovan.special.activities.school_run_record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class DirectionRunRecordFragment_ViewBinding<T extends DirectionRunRecordFragment> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks this binding as spent.
     */
    protected T target;

    public DirectionRunRecordFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title,
                "field 'defaultToolBarTextview'", CustomTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_message_list, "field 'refreshLayout'", PullRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'emptyView'", RelativeLayout.class);
        target.tvNoDataTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_view_tip, "field 'tvNoDataTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.defaultToolBarTextview = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyView = null;
        target.tvNoDataTip = null;

        // Dropping the target makes any later unbind call throw.
        this.target = null;
    }
}
