/*
 * Binds the activity's four view fields from the inflated layout after the base binding, and
 * clears them again on unbind so the activity keeps no references to its views. findRequiredView
 * fails when an id is missing from the layout instead of leaving a field null.
 */
package com.melvovan.special.activities.privateschool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;

public class ChoosePrivateSchoolActivity_ViewBinding<T extends ChoosePrivateSchoolActivity> extends LoadActivity_ViewBinding<T> {
    public ChoosePrivateSchoolActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView_circle_list, "field 'mRecycler'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", CrossEditText.class);
        target.tv_near_by = Utils.findRequiredViewAsType(source, R.id.tv_near_by, "field 'tv_near_by'", TextView.class);
        target.default_tool_bar_divider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'default_tool_bar_divider'");
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind so the fields below are cleared on the same
        // activity.
        T target = this.target;
        super.unbind();

        target.mRecycler = null;
        target.editText = null;
        target.tv_near_by = null;
        target.default_tool_bar_divider = null;
    }
}
