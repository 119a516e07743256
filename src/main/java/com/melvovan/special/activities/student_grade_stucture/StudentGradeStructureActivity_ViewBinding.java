/*
 * Adds this activity's own bindings on top of the base LoadActivity bindings. The constructor
 * first lets the base class bind its views, then looks up the message list and refresh layout and
 * sends back-image clicks to the activity's onViewClicked handler. unbind undoes these in reverse
 * after the base unbind.
 */
package com.melvovan.special.activities.student_grade_stucture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudentGradeStructureActivity_ViewBinding<T extends StudentGradeStructureActivity> extends LoadActivity_ViewBinding<T> {
  private View viewBack;

  public StudentGradeStructureActivity_ViewBinding(final T target, View source) {
    // The base binding runs first, so the inherited views are in place before this subclass binds
    // its own.
    super(target, source);

    View view;
    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back image only gets a listener. It is kept here so unbind can detach it, because the
    // activity has no field for it.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() runs. The fields below are then cleared on that
    // captured reference, whatever the base unbind does to this.target.
    StudentGradeStructureActivity target = (StudentGradeStructureActivity) this.target;

    super.unbind();
    target.recyclerViewMessageList = null;
    target.refreshLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
