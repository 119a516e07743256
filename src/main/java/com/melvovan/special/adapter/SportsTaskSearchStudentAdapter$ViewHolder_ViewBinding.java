/*
 * Looks up the name and student-number TextViews by id in the row view and stores them in the
 * holder's fields. unbind clears both fields and the stored target, and calling it a second time
 * throws IllegalStateException.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class SportsTaskSearchStudentAdapter$ViewHolder_ViewBinding<T extends SportsTaskSearchStudentAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public SportsTaskSearchStudentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row, and its message names the
    // field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_student_number, "field 'tvNumber'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvNumber = null;

    this.target = null;
  }
}
