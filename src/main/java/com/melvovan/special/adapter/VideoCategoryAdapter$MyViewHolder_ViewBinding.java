/*
 * Connects VideoCategoryAdapter.MyViewHolder to its views through ButterKnife. The constructor
 * finds the icon and name views in source and assigns them to the holder, failing if either is
 * missing or of the wrong type. unbind clears both fields again.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class VideoCategoryAdapter$MyViewHolder_ViewBinding<T extends VideoCategoryAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public VideoCategoryAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_item_icon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'iv_item_icon'", ImageView.class);
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws, because target is set to null at the end of
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_item_icon = null;
    target.tv_item_name = null;

    this.target = null;
  }
}
