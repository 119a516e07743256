/*
 * Looks up IdentifyActivity's toolbar title, its two role tabs and its fragment container by id,
 * and sends clicks on the tabs, the back icon and the right-hand toolbar text to the activity's
 * single onClick. Each listener is a debouncing one and is kept in a field so unbind can detach
 * it. findRequiredView fails at bind time if any of these ids is missing.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class IdentifyActivity_ViewBinding<T extends IdentifyActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove the click listeners; the back and right views have no field in
   * the activity.
   */
  private View tvStudentView;
  private View tvTeacherView;
  private View backView;
  private View rightView;

  /**
   * target is final because the anonymous listeners capture it and pass the clicked view to its
   * onClick, which switches on the view id.
   */
  public IdentifyActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    View view;
    // Each tab view is looked up once and serves both as the activity's field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_student, "field 'tvStudent' and method 'onClick'");
    target.tvStudent = Utils.castView(view, R.id.tv_student, "field 'tvStudent'", TextView.class);
    tvStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher' and method 'onClick'");
    target.tvTeacher = Utils.castView(view, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    tvTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind(), so the activity fields below are cleared whatever the
    // base unbind does to this.target.
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.tvStudent = null;
    target.tvTeacher = null;
    target.fragmentContainer = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    tvStudentView.setOnClickListener(null);
    tvStudentView = null;
    tvTeacherView.setOnClickListener(null);
    tvTeacherView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
