/*
 * Binds the address list and its pull-to-refresh container to SendLocationActivity's fields after
 * the base binding; unbind clears both.
 */
package com.melvovan.special.activities.send_location;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class SendLocationActivity_ViewBinding<T extends SendLocationActivity> extends LoadActivity_ViewBinding<T> {
    public SendLocationActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Required lookups: a layout missing either id fails here, with the quoted field name in
        // the error.
        target.mLocateRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView_circle_list, "field 'mLocateRecycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        // Cleared after super.unbind() so the activity keeps no references to its views.
        target.mLocateRecycler = null;
        target.refreshLayout = null;
    }
}
