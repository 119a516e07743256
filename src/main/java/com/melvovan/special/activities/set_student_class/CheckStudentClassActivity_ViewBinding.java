/*
 * Binds CheckStudentClassActivity's views and toolbar clicks after the base binding, and undoes
 * this on unbind. The three fields are looked up by id, and the right text and the back image both
 * forward clicks to onViewClicked.
 */
package com.melvovan.special.activities.set_student_class;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class CheckStudentClassActivity_ViewBinding<T extends CheckStudentClassActivity> extends LoadActivity_ViewBinding<T> {
  private View rightTextView;
  private View backImageView;

  public CheckStudentClassActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerViewTeacherOrMajorName = Utils.findRequiredViewAsType(source, R.id.recyclerView_teacher_name, "field 'recyclerViewTeacherOrMajorName'", RecyclerView.class);
    target.recyclerViewLessonOrClassName = Utils.findRequiredViewAsType(source, R.id.recyclerView_class_name, "field 'recyclerViewLessonOrClassName'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    View view;
    // The clicked views are kept in fields so unbind can remove their listeners, and
    // DebouncingOnClickListener keeps quick repeated taps from all being delivered.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so the fields below can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.recyclerViewTeacherOrMajorName = null;
    target.recyclerViewLessonOrClassName = null;
    target.tvTips = null;

    // Listeners are removed and the view references dropped, so the binding no longer holds the
    // activity's views.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
