/*
 * Binds LaudListActivity's title text, recycler view and refresh layout to views found by id in
 * source. The LoadActivity_ViewBinding superclass binds its own views first. unbind clears the
 * three fields again. Each lookup is required, and the description string names the field for the
 * error raised when a view is missing or has the wrong type.
 */
package com.melvovan.special.activities.laudlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class LaudListActivity_ViewBinding<T extends LaudListActivity> extends LoadActivity_ViewBinding<T> {
    public LaudListActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_laud_list, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind() so these fields can still be cleared after
        // the superclass has done its own unbinding.
        LaudListActivity target = (LaudListActivity) this.target;

        super.unbind();

        target.defaultToolBarTextview = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
