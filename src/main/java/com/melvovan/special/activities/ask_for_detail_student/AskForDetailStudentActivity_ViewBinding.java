/*
 * Connects AskForDetailStudentActivity's annotated fields and toolbar clicks to the views of its
 * layout. The constructor looks up each required view by id, assigns it to the matching target
 * field, and routes clicks on the back and right toolbar views to onViewClicked. unbind reverses
 * this by nulling those fields and detaching both listeners. In each step the base LoadActivity
 * binding handles its own part first.
 */
package com.melvovan.special.activities.ask_for_detail_student;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class AskForDetailStudentActivity_ViewBinding<T extends AskForDetailStudentActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the click listeners installed here.
     */
    private View toolBarBackView;
    private View toolBarRightView;

    public AskForDetailStudentActivity_ViewBinding(final T target, View source) {
        // The base binding runs first, so its views are bound before these lookups.
        super(target, source);

        // Each lookup is required. If the layout lacks one of these ids, binding fails with the
        // quoted field name in the message instead of leaving a null field.
        target.ivAskFor = Utils.findRequiredViewAsType(source, R.id.iv_ask_for, "field 'ivAskFor'", ImageView.class);
        target.tvAskForResult = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_result, "field 'tvAskForResult'", TextView.class);
        target.tvAskForType = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_type, "field 'tvAskForType'", TextView.class);
        target.tvAskForStartTime = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_start_time, "field 'tvAskForStartTime'", TextView.class);
        target.tvAskForEndTime = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_end_time, "field 'tvAskForEndTime'", TextView.class);
        target.tvAskForReason = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_reason, "field 'tvAskForReason'", TextView.class);
        target.tvAskForAnnex = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_annex, "field 'tvAskForAnnex'", TextView.class);
        target.rvFunctionList = Utils.findRequiredViewAsType(source, R.id.rv_function_list, "field 'rvFunctionList'", RecyclerView.class);
        target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
        target.tvAskForDes = Utils.findRequiredViewAsType(source, R.id.tv_ask_for_des, "field 'tvAskForDes'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        toolBarBackView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both toolbar views share onViewClicked, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        toolBarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind, so its fields can still be cleared
        // after the base unbind runs.
        T target = this.target;
        super.unbind();
        target.ivAskFor = null;
        target.tvAskForResult = null;
        target.tvAskForType = null;
        target.tvAskForStartTime = null;
        target.tvAskForEndTime = null;
        target.tvAskForReason = null;
        target.tvAskForAnnex = null;
        target.rvFunctionList = null;
        target.tvApplyStatus = null;
        target.tvAskForDes = null;

        // Removing the listeners drops their references to the target.
        toolBarBackView.setOnClickListener(null);
        toolBarBackView = null;
        toolBarRightView.setOnClickListener(null);
        toolBarRightView = null;
    }
}
