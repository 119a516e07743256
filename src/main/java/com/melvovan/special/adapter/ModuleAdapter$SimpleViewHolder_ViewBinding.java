/*
 * Connects the icon and name views of a module row to the fields of ModuleAdapter.SimpleViewHolder
 * through Butter Knife. The constructor looks up both views by id. unbind sets them and the stored
 * holder back to null.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class ModuleAdapter$SimpleViewHolder_ViewBinding<T extends ModuleAdapter.SimpleViewHolder> implements Unbinder {
  protected T target;

  public ModuleAdapter$SimpleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_item_icon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'iv_item_icon'", ImageView.class);
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_item_icon = null;
    target.tv_item_name = null;

    this.target = null;
  }
}
