/*
 * Connects ClubSignListActivity's list and refresh layout fields to views in its layout, and sends
 * clicks on the back button and the right title text to onViewClicked. The constructor looks each
 * view up by id as required, keeps the two clickable views, and installs debouncing listeners on
 * them. unbind clears the fields and listeners, after which the activity's callbacks see a null
 * refreshLayout.
 */
package com.melvovan.special.activities.club_sign_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubSignListActivity_ViewBinding<T extends ClubSignListActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Kept so unbind can detach their listeners.
     */
    private View viewBack;
    private View viewTextRight;

    public ClubSignListActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list,
                "field 'recyclerViewMessageList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
                "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        viewBack = view;
        // DebouncingOnClickListener drops a repeat click that comes right after the first, so one
        // tap cannot run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        viewTextRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        // With these fields null, the activity's success callbacks take the loadFailed branch.
        target.recyclerViewMessageList = null;
        target.refreshLayout = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTextRight.setOnClickListener(null);
        viewTextRight = null;
    }
}
