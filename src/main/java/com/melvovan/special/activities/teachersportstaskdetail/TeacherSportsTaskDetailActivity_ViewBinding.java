/*
 * Connects the detail activity's layout to its text fields and its click handler. It looks up the
 * eight info text views and the start button, casts them to TextView, and routes clicks on the
 * start button and on the toolbar's right text to the activity's onClick. unbind reverses this by
 * clearing the fields and removing both listeners.
 */
package com.melvovan.special.activities.teachersportstaskdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class TeacherSportsTaskDetailActivity_ViewBinding<T extends TeacherSportsTaskDetailActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * The start button is held here as a plain View and on the activity as tvStartTest; this copy
     * is the one unbind uses to detach its listener.
     */
    private View startTestView;
    private View rightTextView;

    public TeacherSportsTaskDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each required lookup throws if the id is missing from the layout, naming the field in
        // its message.
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvFinishNumber = Utils.findRequiredViewAsType(source, R.id.tv_finish_number, "field 'tvFinishNumber'", TextView.class);
        target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
        target.tvTestItem = Utils.findRequiredViewAsType(source, R.id.tv_test_item, "field 'tvTestItem'", TextView.class);
        target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTestTime'", TextView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
        target.tvTestLocation = Utils.findRequiredViewAsType(source, R.id.tv_test_location, "field 'tvTestLocation'", TextView.class);
        target.tvOtherState = Utils.findRequiredViewAsType(source, R.id.tv_other_state, "field 'tvOtherState'", TextView.class);
        // One lookup serves both the field and the click handler, so its description names both.
        startTestView = Utils.findRequiredView(source, R.id.tv_start_test, "field 'tvStartTest' and method 'onClick'");
        target.tvStartTest = Utils.castView(startTestView, R.id.tv_start_test, "field 'tvStartTest'", TextView.class);
        // The debouncing listener drops rapid repeated clicks before forwarding to the activity's
        // onClick.
        startTestView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The right text has no field on the activity, so it is looked up only for its click
        // handler.
        rightTextView = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onClick'");
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The copy is taken before super.unbind runs, and it is the one used to null the
        // fields below.
        T target = this.target;

        super.unbind();

        // Clears every view field the constructor set on the activity.
        target.tvOrderNumber = null;
        target.tvFinishNumber = null;
        target.tvTotalNumber = null;
        target.tvTestItem = null;
        target.tvTestTime = null;
        target.tvTeacher = null;
        target.tvTestLocation = null;
        target.tvOtherState = null;
        target.tvStartTest = null;

        // Each listener is removed before its view reference is dropped, so neither view keeps
        // calling the old target.
        startTestView.setOnClickListener(null);
        startTestView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
