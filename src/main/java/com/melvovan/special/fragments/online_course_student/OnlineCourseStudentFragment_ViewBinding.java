/*
 * Looks up the fragment's four views by id in the inflated layout and assigns them to its fields,
 * failing if any of them is missing or has the wrong type. unbind nulls those fields and the
 * target, and a second call to unbind throws IllegalStateException.
 */
package com.melvovan.special.fragments.online_course_student;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OnlineCourseStudentFragment_ViewBinding<T extends OnlineCourseStudentFragment> implements Unbinder {
  protected T target;

  public OnlineCourseStudentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", CrossEditText.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewMessageList = null;
    target.refreshLayout = null;
    target.mEtSearch = null;
    target.mLlSearch = null;

    this.target = null;
  }
}
