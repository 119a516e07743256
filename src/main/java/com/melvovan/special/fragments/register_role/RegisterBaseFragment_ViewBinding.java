/*
 * Wires the RegisterBaseFragment layout to its fields in the ButterKnife manner. The constructor
 * looks up each view by id in the inflated source and assigns it to the target's fields. For five
 * rows it also attaches a debouncing click listener that forwards to target.onClick. unbind
 * reverses this by nulling the fields and detaching the listeners.
 */
package com.melvovan.special.fragments.register_role;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class RegisterBaseFragment_ViewBinding<T extends RegisterBaseFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here as well, so unbind can remove its listener even when the
   * target has no field for it.
   */
  private View rlYearEnterSchoolView;

  private View submitRegisterView;

  private View rlAcademyView;

  private View rlStudentNumberView;

  private View rlSexView;

  public RegisterBaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so the layout must contain every id bound here.
    target.tvAcademy = Utils.findRequiredViewAsType(source, R.id.tv_academy, "field 'tvAcademy'", TextView.class);
    target.tvAcademyTip = Utils.findRequiredViewAsType(source, R.id.tv_academy_tip, "field 'tvAcademyTip'", CustomTextView.class);
    target.tvStudentNumberTip = Utils.findRequiredViewAsType(source, R.id.ctv_student_number_tip, "field 'tvStudentNumberTip'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvYearEnterSchool = Utils.findRequiredViewAsType(source, R.id.tv_year_enter_school, "field 'tvYearEnterSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_year_enter_school, "field 'rlYearEnterSchool' and method 'onClick'");
    target.rlYearEnterSchool = Utils.castView(view, R.id.rl_year_enter_school, "field 'rlYearEnterSchool'", RelativeLayout.class);
    rlYearEnterSchoolView = view;
    // DebouncingOnClickListener drops clicks that follow another one too closely, on top of the
    // fragment's own rapid-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_register, "field 'tvSubmitRegister' and method 'onClick'");
    target.tvSubmitRegister = Utils.castView(view, R.id.tv_submit_register, "field 'tvSubmitRegister'", TextView.class);
    submitRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dividerGrade = Utils.findRequiredView(source, R.id.divider_grade, "field 'dividerGrade'");
    target.etStudentNumber = Utils.findRequiredViewAsType(source, R.id.et_student_number, "field 'etStudentNumber'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The academy, student number and sex rows are bound only for clicks; the fragment holds no
    // field for them.
    view = Utils.findRequiredView(source, R.id.rl_academy, "method 'onClick'");
    rlAcademyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_student_number, "method 'onClick'");
    rlStudentNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAcademy = null;
    target.tvAcademyTip = null;
    target.tvStudentNumberTip = null;
    target.tvSex = null;
    target.tvYearEnterSchool = null;
    target.rlYearEnterSchool = null;
    target.tvSubmitRegister = null;
    target.dividerGrade = null;
    target.etStudentNumber = null;
    target.etName = null;

    rlYearEnterSchoolView.setOnClickListener(null);
    rlYearEnterSchoolView = null;
    submitRegisterView.setOnClickListener(null);
    submitRegisterView = null;
    rlAcademyView.setOnClickListener(null);
    rlAcademyView = null;
    rlStudentNumberView.setOnClickListener(null);
    rlStudentNumberView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;

    // Clearing target is what makes any later unbind throw.
    this.target = null;
  }
}
