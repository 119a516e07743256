/*
 * Connects a StudentGradeModifyFragment to its layout. The constructor looks up each required view
 * in the source view, stores it on the fragment, and sends clicks from four of those views to the
 * fragment's single onViewClicked handler. The four clickable views are also kept here so unbind
 * can detach their listeners. unbind must be called at most once per binding, and only after the
 * constructor has run.
 */
package com.melvovan.special.activities.student_grade_modify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class StudentGradeModifyFragment_ViewBinding<T extends StudentGradeModifyFragment> implements Unbinder {
  protected T target;

  private View viewSaveLeft;

  private View viewSaveRight;

  private View viewBack;

  private View viewTextRight;

  /**
   * Each lookup in this constructor throws if its id is missing from the layout or the view has
   * the wrong type. So the fragment's layout must contain all listed ids before binding.
   */
  public StudentGradeModifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_left, "field 'tvSaveLeft' and method 'onViewClicked'");
    target.tvSaveLeft = Utils.castView(view, R.id.tv_save_left, "field 'tvSaveLeft'", TextView.class);
    viewSaveLeft = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one. All
    // four clickable views share the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_right, "field 'tvSaveRight' and method 'onViewClicked'");
    target.tvSaveRight = Utils.castView(view, R.id.tv_save_right, "field 'tvSaveRight'", TextView.class);
    viewSaveRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The divider is stored as a plain View, with no cast, so any view type under that id is
    // accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.recyclerViewStudentGradeOther = Utils.findRequiredViewAsType(source, R.id.recyclerView_student_grade_other, "field 'recyclerViewStudentGradeOther'", RecyclerView.class);
    // The back image and right toolbar text only get click listeners. They have no matching
    // fragment field, so only the local copies in this class point to them.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
    viewTextRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is null only after a previous unbind, so a second call fails fast instead of
    // touching cleared fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defaultToolBarTextview = null;
    target.tvSaveLeft = null;
    target.tvSaveRight = null;
    target.divider = null;
    target.llBottom = null;
    target.recyclerViewStudentGradeOther = null;

    // Each listener is removed before the reference is dropped, so the views no longer hold
    // anonymous listeners that refer back to the fragment.
    viewSaveLeft.setOnClickListener(null);
    viewSaveLeft = null;
    viewSaveRight.setOnClickListener(null);
    viewSaveRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTextRight.setOnClickListener(null);
    viewTextRight = null;

    this.target = null;
  }
}
