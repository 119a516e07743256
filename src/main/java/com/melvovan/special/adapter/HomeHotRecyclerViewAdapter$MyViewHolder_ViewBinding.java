/*
 * Fills the three view fields of a HomeHotRecyclerViewAdapter.MyViewHolder from a row view and
 * clears them again in unbind, which throws if it is called a second time.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class HomeHotRecyclerViewAdapter$MyViewHolder_ViewBinding<T extends HomeHotRecyclerViewAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public HomeHotRecyclerViewAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The img field is bound to the view with id cImg, and findRequiredViewAsType raises an error
    // naming 'img' when that id is missing.
    target.img = Utils.findRequiredViewAsType(source, R.id.cImg, "field 'img'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.tvGameName = null;
    target.tvTag = null;

    this.target = null;
  }
}
