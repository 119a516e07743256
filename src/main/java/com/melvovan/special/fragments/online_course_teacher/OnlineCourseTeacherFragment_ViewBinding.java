/*
 * Finds the fragment's list and refresh layout in the inflated view by id, and clears them again
 * on unbind. The fragment's null checks on refreshLayout depend on unbind setting both fields to
 * null.
 */
package com.melvovan.special.fragments.online_course_teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OnlineCourseTeacherFragment_ViewBinding<T extends OnlineCourseTeacherFragment> implements Unbinder {
    protected T target;

    public OnlineCourseTeacherFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id
                .recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id
                .refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerViewMessageList = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
