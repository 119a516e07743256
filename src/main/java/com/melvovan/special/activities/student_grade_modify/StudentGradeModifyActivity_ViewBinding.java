/*
 * Binds mRvp to the R.id.rvp view as a MainViewPager after the base class's bindings are made, and
 * clears that field on unbind, after the base unbind has run.
 */
package com.melvovan.special.activities.student_grade_modify;

import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class StudentGradeModifyActivity_ViewBinding<T extends StudentGradeModifyActivity> extends LoadActivity_ViewBinding<T> {
  public StudentGradeModifyActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRvp = Utils.findRequiredViewAsType(source, R.id.rvp, "field 'mRvp'", MainViewPager.class);
  }
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.mRvp = null;
  }
}
