/*
 * Binds the activity's list and pull-to-refresh layout fields to their views by id, and clears
 * those fields again on unbind.
 */
package com.melvovan.special.activities.fans;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class FansAndFocusActivity_ViewBinding<T extends FansAndFocusActivity> extends LoadActivity_ViewBinding<T> {
    public FansAndFocusActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_message_list, "field 'refreshLayout'", PullRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind runs, so its fields can still be
        // cleared afterwards.
        T target = this.target;
        super.unbind();
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
