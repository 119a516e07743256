/*
 * Binds the search screen's text box and list to the activity's fields and routes taps on the
 * cancel view to onClick; unbind undoes all of it.
 */
package com.melvovan.special.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class SportTaskStudentSearchActivity_ViewBinding<T extends SportTaskStudentSearchActivity> extends LoadActivity_ViewBinding<T> {
  private View viewCancel;

  public SportTaskStudentSearchActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The cancel view only needs a listener, so it is kept in viewCancel just to detach that
    // listener later. If the id is missing, findRequiredView throws an error that uses this
    // description.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Clearing the fields and the listener drops every reference this binding set up between the
    // views and the activity.
    target.etSearch = null;
    target.recyclerView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
