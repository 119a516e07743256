/*
 * Connects the level, grade and clickable container views of a grade list row to a
 * PhysicalTestGradeListAdapter.ViewHolder, looking each up by id and casting it to its field's
 * type. unbind releases them again by nulling every field and the held holder.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class PhysicalTestGradeListAdapter$ViewHolder_ViewBinding<T extends PhysicalTestGradeListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PhysicalTestGradeListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.testLevel = Utils.findRequiredViewAsType(source, R.id.tv_test_level, "field 'testLevel'", TextView.class);
    target.testGrade = Utils.findRequiredViewAsType(source, R.id.tv_test_grade, "field 'testGrade'", TextView.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.testLevel = null;
    target.testGrade = null;
    target.rlData = null;

    this.target = null;
  }
}
