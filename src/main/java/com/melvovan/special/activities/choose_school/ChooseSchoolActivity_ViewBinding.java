/*
 * Binds ChooseSchoolActivity's views in the ButterKnife way. The constructor looks up the list,
 * search box, nearby label and toolbar divider by id, and findRequiredView throws if one is
 * missing. unbind clears those fields after the parent unbind. No click handlers are bound here;
 * the activity sets its own listeners in code.
 */
package com.melvovan.special.activities.choose_school;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;

public class ChooseSchoolActivity_ViewBinding<T extends ChooseSchoolActivity> extends LoadActivity_ViewBinding<T> {

  public ChooseSchoolActivity_ViewBinding(final T target, View source) {
    super(target, source);


    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView_circle_list, "field 'mRecycler'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", CrossEditText.class);
    target.tv_near_by = Utils.findRequiredViewAsType(source, R.id.tv_near_by, "field 'tv_near_by'", TextView.class);
    target.default_tool_bar_divider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'default_tool_bar_divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mRecycler = null;
    target.editText = null;
    target.tv_near_by = null;
    target.default_tool_bar_divider = null;
  }
}
