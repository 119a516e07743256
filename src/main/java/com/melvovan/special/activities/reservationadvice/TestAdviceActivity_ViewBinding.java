/*
 * Connects TestAdviceActivity's @BindView fields to views in its layout. The constructor runs the
 * parent binding, then looks up the toolbar title, the divider and the RecyclerView by id. unbind
 * clears the same fields again.
 */
package com.melvovan.special.activities.reservationadvice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class TestAdviceActivity_ViewBinding<T extends TestAdviceActivity> extends LoadActivity_ViewBinding<T> {
    public TestAdviceActivity_ViewBinding(T target, View source) {
        super(target, source);

        // A required lookup fails with an error naming the field, given in the description string,
        // when the id is missing or has the wrong type.
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.default_tool_bar_divider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'default_tool_bar_divider'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local so its fields can still be cleared after super.unbind has
        // done its own cleanup.
        T target = this.target;

        super.unbind();

        target.defaultToolBarTextview = null;
        target.default_tool_bar_divider = null;
        target.mRecyclerView = null;
    }
}
