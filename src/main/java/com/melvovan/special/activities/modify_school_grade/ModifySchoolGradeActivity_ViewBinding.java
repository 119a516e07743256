/*
 * Binds ModifySchoolGradeActivity's label and input field and routes both toolbar texts to
 * onViewClicked, which tells them apart by id; unbind clears the fields and detaches the two
 * listeners.
 */
package com.melvovan.special.activities.modify_school_grade;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class ModifySchoolGradeActivity_ViewBinding<T extends ModifySchoolGradeActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * The two toolbar views are kept only so unbind can remove their listeners; the activity has no
   * fields for them here.
   */
  private View backView;

  private View confirmView;

  public ModifySchoolGradeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // Clicks pass through the debouncing listener, which drops fast repeats on top of the activity
    // disabling the save text itself.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the clearing below does not rely on this.target once the
    // base class has run.
    T target = this.target;

    super.unbind();

    target.tvLeft = null;
    target.etInput = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
