/*
 * Connects PhysicalTestGradeActivity to its layout. The constructor looks up each @BindView field
 * in source and stores it on target, then hooks the four @OnClick views to target.onViewClicked.
 * Clicks pass through DebouncingOnClickListener, which drops a click that comes too soon after
 * another. Each click view is kept in a field so that unbind can detach its listener and drop the
 * reference.
 */
package com.melvovan.special.activities.physicaltestgrade;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

import swipe.SwipeMenuRecyclerView;

public class PhysicalTestGradeActivity_ViewBinding<T extends PhysicalTestGradeActivity> extends LoadActivity_ViewBinding<T> {
  private View textRightView;
  private View backView;
  private View addGradeView;
  private View bindGradeView;

  public PhysicalTestGradeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.tv_grade_count = Utils.findRequiredViewAsType(source, R.id.tv_grade_count, "field 'tv_grade_count'", TextView.class);
    View view;
    // This view is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight' and method 'onViewClicked'");
    target.defaultToolBarTextRight = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_grade, "method 'onViewClicked'");
    addGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_grade, "method 'onViewClicked'");
    bindGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind, so the fields below are cleared on that
    // same object.
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.tv_grade_count = null;
    target.defaultToolBarTextRight = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the Activity.
    textRightView.setOnClickListener(null);
    textRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    addGradeView.setOnClickListener(null);
    addGradeView = null;
    bindGradeView.setOnClickListener(null);
    bindGradeView = null;
  }
}
