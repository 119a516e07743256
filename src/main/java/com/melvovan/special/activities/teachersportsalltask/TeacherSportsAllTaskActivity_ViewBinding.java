/*
 * Links TeacherSportsAllTaskActivity's task list field to the view with id
 * recyclerView_sports_task after the base class bindings, and clears the field on unbind.
 */
package com.melvovan.special.activities.teachersportsalltask;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class TeacherSportsAllTaskActivity_ViewBinding<T extends TeacherSportsAllTaskActivity> extends LoadActivity_ViewBinding<T> {
  public TeacherSportsAllTaskActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails if the view is missing or is not a RecyclerView, and the error
    // message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_sports_task, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is saved into a local first, so the field can still be cleared after super.unbind
    // runs.
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
  }
}
