/*
 * Looks up a module row's icon ImageView and name TextView by id and stores them on the
 * SimpleViewHolder. unbind clears both fields and the target, and throws IllegalStateException if
 * the bindings were already cleared.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class StudentModuleAdapter$SimpleViewHolder_ViewBinding<T extends StudentModuleAdapter.SimpleViewHolder>
    implements Unbinder {
  protected T target;

  public StudentModuleAdapter$SimpleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id makes this lookup throw, and the message names iv_item_icon.
    target.iv_item_icon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'iv_item_icon'", ImageView.class);
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_item_icon = null;
    target.tv_item_name = null;

    this.target = null;
  }
}
