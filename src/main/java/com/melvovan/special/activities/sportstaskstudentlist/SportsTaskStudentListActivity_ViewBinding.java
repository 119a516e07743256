/*
 * Connects the layout's next-step TextView and student RecyclerView to the activity's fields, and
 * routes clicks on the button, debounced, to the activity's onClick. The button view is kept so
 * unbind can remove its listener after clearing both fields. unbind depends on the constructor
 * having set that view.
 */
package com.melvovan.special.activities.sportstaskstudentlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class SportsTaskStudentListActivity_ViewBinding<T extends SportsTaskStudentListActivity> extends LoadActivity_ViewBinding<T> {
  private View nextStepView;

  public SportsTaskStudentListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewStudent = Utils.findRequiredViewAsType(source, R.id.recyclerView_student, "field 'recyclerViewStudent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvNextStep = null;
    target.recyclerViewStudent = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
