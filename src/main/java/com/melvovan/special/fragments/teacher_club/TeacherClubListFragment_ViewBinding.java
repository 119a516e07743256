/*
 * Assigns the list and refresh layout fields of a TeacherClubListFragment from views found by id
 * in a source view, and sets them to null again on unbind.
 */
package com.melvovan.special.fragments.teacher_club;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeacherClubListFragment_ViewBinding<T extends TeacherClubListFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails if either id is missing or has the wrong type, so the layout must
   * contain both views.
   */
  public TeacherClubListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null; onDestroyView must
    // therefore run only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewMessageList = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
