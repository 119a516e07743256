/*
 * Binds CourseMemberListActivity's list, refresh layout, right toolbar text, search box and
 * finish-sign container by id after the base binding has bound its own views. unbind clears those
 * five fields.
 */
package com.melvovan.special.activities.course_memberlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseMemberListActivity_ViewBinding<T extends CourseMemberListActivity> extends LoadActivity_ViewBinding<T> {
  public CourseMemberListActivity_ViewBinding(T target, View source) {
    // The base binding runs first, so the inherited view fields are set before these lookups. Each
    // lookup fails if the view is missing or has another type.
    super(target, source);

    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.default_tool_bar_text_right = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_right, "field 'default_tool_bar_text_right'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", CrossEditText.class);
    target.mRlFinishSign = Utils.findRequiredViewAsType(source, R.id.rl_finish_sign, "field 'mRlFinishSign'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind(), so the clearing below does not depend
    // on this.target afterwards.
    T target = this.target;
    super.unbind();

    target.recyclerViewMessageList = null;
    target.refreshLayout = null;
    target.default_tool_bar_text_right = null;
    target.mEtSearch = null;
    target.mRlFinishSign = null;
  }
}
