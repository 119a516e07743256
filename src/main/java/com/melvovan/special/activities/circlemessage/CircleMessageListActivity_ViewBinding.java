/*
 * Binds the message list activity's title text, recycler view and pull layout from the inflated
 * view, and wires the toolbar back button to the activity's onClick through a debouncing listener.
 * The constructor fills the fields after the parent binding runs. unbind nulls them and removes
 * the click listener, so the view no longer refers to the activity.
 */
package com.melvovan.special.activities.circlemessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class CircleMessageListActivity_ViewBinding<T extends CircleMessageListActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Kept so unbind can detach the click listener.
     */
    private View backView;

    public CircleMessageListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_circle_message_list, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
        // The description string is used only in the error raised if the required view is missing.
        backView = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        CircleMessageListActivity target = (CircleMessageListActivity) this.target;
        super.unbind();

        target.defaultToolBarTextview = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
