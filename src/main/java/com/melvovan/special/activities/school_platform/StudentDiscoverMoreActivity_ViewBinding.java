/*
 * Binds the toolbar title and module grid from the inflated layout into the activity's fields, and
 * wires the back button to onClick, on top of the base LoadActivity binding. unbind reverses this:
 * it nulls the fields and detaches the click listener.
 */
package com.melvovan.special.activities.school_platform;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class StudentDiscoverMoreActivity_ViewBinding<T extends StudentDiscoverMoreActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Kept so that unbind can remove the listener it installs.
     */
    private View backView;

    public StudentDiscoverMoreActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.mRecycleAdminPlatform = Utils.findRequiredViewAsType(source, R.id.recycle_admin_platform, "field 'mRecycleAdminPlatform'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        backView = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession
        // before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is saved first so its fields can still be cleared after super.unbind runs.
        T target = this.target;

        super.unbind();

        target.defaultToolBarTextview = null;
        target.mRecycleAdminPlatform = null;


        backView.setOnClickListener(null);
        backView = null;
    }
}
