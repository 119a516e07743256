/*
 * Binds the five text views of a grade detail row: the content, name, second content, unit and
 * second unit. Each is looked up by id in the row view and stored on the SimpleViewHolder. unbind
 * nulls every one of those fields and then the target reference; calling it again throws
 * IllegalStateException because the target is already null.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class StudentGradeDetailAdapter$SimpleViewHolder_ViewBinding<T extends StudentGradeDetailAdapter.SimpleViewHolder>
    implements Unbinder {
  protected T target;

  public StudentGradeDetailAdapter$SimpleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout.
    target.tv_item_content = Utils.findRequiredViewAsType(source, R.id.tv_item_content, "field 'tv_item_content'", TextView.class);
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
    target.tv_item_content_other = Utils.findRequiredViewAsType(source, R.id.tv_item_content_other, "field 'tv_item_content_other'", TextView.class);
    target.tv_item_unit = Utils.findRequiredViewAsType(source, R.id.tv_item_unit, "field 'tv_item_unit'", TextView.class);
    target.tv_item_name_unit_other = Utils.findRequiredViewAsType(source, R.id.tv_item_name_unit_other, "field 'tv_item_name_unit_other'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_item_content = null;
    target.tv_item_name = null;
    target.tv_item_content_other = null;
    target.tv_item_unit = null;
    target.tv_item_name_unit_other = null;

    this.target = null;
  }
}
