/*
 * Connects PublishNotificationActivity's four views and three clickable views to the activity, and
 * undoes all of it on unbind. The target row and the two toolbar texts all call onViewClicked,
 * which picks the action by view id. Each clickable view is kept in a field so unbind can remove
 * its listener and drop the reference.
 */
package com.melvovan.special.activities.school_notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class PublishNotificationActivity_ViewBinding<T extends PublishNotificationActivity> extends LoadActivity_ViewBinding<T> {
    private View targetClickView;
    private View rightTextView;
    private View leftTextView;

    public PublishNotificationActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_image_picker, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
        target.editInputTitle = Utils.findRequiredViewAsType(source, R.id.edit_input_title, "field 'editInputTitle'", EditText.class);
        target.editInputContent = Utils.findRequiredViewAsType(source, R.id.edit_input_content, "field 'editInputContent'", EditText.class);
        View view;
       // findRequiredView throws, naming the bound method in its message, when the id is missing
       // from the layout.
       view = Utils.findRequiredView(source, R.id.rl_target, "method 'onViewClicked'");
        targetClickView = view;
        // DebouncingOnClickListener drops a second click that arrives before the main thread
        // enables it again, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "method 'onViewClicked'");
        leftTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so its fields can still be cleared
        // afterwards.
        T target = this.target;
        super.unbind();
        target.mRecyclerView = null;
        target.tvTarget = null;
        target.editInputTitle = null;
        target.editInputContent = null;
        // Removing the listeners stops clicks from reaching the activity once it is unbound.
        targetClickView.setOnClickListener(null);
        targetClickView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        leftTextView.setOnClickListener(null);
        leftTextView = null;
    }
}
