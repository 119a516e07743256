/*
 * Binds the role screen's two tab labels to their fields and sends taps on them and on the toolbar
 * back button to onClick, each through a debounced listener; unbind reverses this.
 */
package com.melvovan.special.activities.register_role;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class RegisterRoleActivity_ViewBinding<T extends RegisterRoleActivity> extends LoadActivity_ViewBinding<T> {
  private View studentTabView;

  private View teacherTabView;

  private View backButtonView;

  public RegisterRoleActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Lookups fail with the given description if the id is missing from the layout; each tab view
    // is also cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_student, "field 'tvStudent' and method 'onClick'");
    target.tvStudent = Utils.castView(view, R.id.tv_student, "field 'tvStudent'", TextView.class);
    studentTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher' and method 'onClick'");
    target.tvTeacher = Utils.castView(view, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    teacherTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is needed only for its click, so it is kept in this binding and never
    // assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before the base unbind so the tab fields can still be nulled afterwards.
    T target = this.target;
    super.unbind();

    target.tvStudent = null;
    target.tvTeacher = null;

    // Clearing the listeners drops the views' references back to the activity.
    studentTabView.setOnClickListener(null);
    studentTabView = null;
    teacherTabView.setOnClickListener(null);
    teacherTabView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
