/*
 * Butter Knife binding that finds the toolbar title, the RecyclerView and the pull layout by id as
 * required views, casts each one and assigns it to the activity's fields once the base
 * LoadActivity binding has run. unbind runs the base unbind and then nulls those three fields.
 */
package com.melvovan.special.activities.systemmessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class SystemMessageListActivity_ViewBinding<T extends SystemMessageListActivity> extends LoadActivity_ViewBinding<T> {
  public SystemMessageListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_system_message_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
