/*
 * Fills the activity's four annotated view fields from the inflated layout by id, and clears them
 * in unbind. Utils.findRequiredView and findRequiredViewAsType throw if an id is missing or the
 * view has the wrong type, and the quoted description names the field in that error. Because
 * unbind nulls refreshLayout, the activity's result callbacks check it before using any view.
 */
package com.melvovan.special.activities.student_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExamStudentListActivity_ViewBinding<T extends ExamStudentListActivity> extends LoadActivity_ViewBinding<T> {

    public ExamStudentListActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.default_tool_bar_divider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'default_tool_bar_divider'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind(), so the fields can still be cleared
        // after the parent's unbind runs.
        T target = this.target;

        super.unbind();

        target.defaultToolBarTextview = null;
        target.default_tool_bar_divider = null;
        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
