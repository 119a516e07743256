/*
 * Butter Knife binding for the activity: the constructor looks up the required recyclerView from
 * the source view after the base bindings, and unbind clears it after the base class unbinds.
 */
package com.melvovan.special.activities.set_student_class;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class StudentClassActivity_ViewBinding<T extends StudentClassActivity> extends LoadActivity_ViewBinding<T> {
  public StudentClassActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
  }
}
