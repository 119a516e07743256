/*
 * Binds the topic circle fragment's back image, right text, list and title views into its fields,
 * with no click listeners. unbind nulls the same four fields and throws if the bindings were
 * already cleared.
 */
package com.melvovan.special.fragments.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class TopicCircleFragment_ViewBinding<T extends TopicCircleFragment> implements Unbinder {
    protected T target;

    public TopicCircleFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.defaultToolBarImageviewBack = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack'", ImageView.class);
        target.defaultToolBarTextRight = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight'", TextView.class);
        // Bound as a plain RecyclerView, whereas the circle fragment binding uses
        // ScrollRecyclerView for the same id.
        target.recyclerViewCircleList = Utils.findRequiredViewAsType(source, R.id.recyclerView_circle_list, "field 'recyclerViewCircleList'", RecyclerView.class);
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.defaultToolBarImageviewBack = null;
        target.defaultToolBarTextRight = null;
        target.recyclerViewCircleList = null;
        target.defaultToolBarTextview = null;

        this.target = null;
    }
}
