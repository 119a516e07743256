/*
 * Connects the six view fields of a PhysicalTestRecordListAdapter row holder to views found by id
 * under a source view, and clears them again. The constructor looks up every view before the
 * holder is used. unbind nulls each field and then drops the target, so a second unbind call
 * throws IllegalStateException.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class PhysicalTestRecordListAdapter$ViewHolder_ViewBinding<T extends PhysicalTestRecordListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PhysicalTestRecordListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing under source, and the quoted field name
    // goes into its error message.
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.tvStudentNumber = Utils.findRequiredViewAsType(source, R.id.tv_student_number, "field 'tvStudentNumber'", TextView.class);
    target.tvStudentGrade = Utils.findRequiredViewAsType(source, R.id.tv_student_grade, "field 'tvStudentGrade'", TextView.class);
    target.tvNotUpload = Utils.findRequiredViewAsType(source, R.id.tv_not_upload, "field 'tvNotUpload'", TextView.class);
    // Both divider views are bound as plain View, so no widget type is checked for them.
    target.viewDividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'viewDividerLine'");
    target.viewDividerRectangle = Utils.findRequiredView(source, R.id.view_divider_rectangle, "field 'viewDividerRectangle'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStudentName = null;
    target.tvStudentNumber = null;
    target.tvStudentGrade = null;
    target.tvNotUpload = null;
    target.viewDividerLine = null;
    target.viewDividerRectangle = null;

    this.target = null;
  }
}
