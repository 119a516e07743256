/*
 * Binds the activity's toolbar title, recycler list and pull-refresh layout by id to its @BindView
 * fields, after the base LoadActivity binding has run. unbind calls the base unbind first and then
 * nulls these three fields. Utils.findRequiredViewAsType makes binding fail if a view is missing
 * or of the wrong type.
 */
package com.melvovan.special.activities.userfinishedgame;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class UserFinishedGameActivity_ViewBinding<T extends UserFinishedGameActivity> extends LoadActivity_ViewBinding<T> {
    public UserFinishedGameActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.GameListRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.GameListRefreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.defaultToolBarTextview = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
