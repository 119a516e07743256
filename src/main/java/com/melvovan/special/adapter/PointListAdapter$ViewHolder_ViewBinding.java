/*
 * Looks up the two ImageViews and two TextViews of a PointListAdapter row by id and assigns them
 * to the holder. unbind nulls them and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class PointListAdapter$ViewHolder_ViewBinding<T extends PointListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PointListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.imgLock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'imgLock'", ImageView.class);
    // The name field is bound from the ctv_pointName id, whose spelling differs from the field
    // name.
    target.tvPointName = Utils.findRequiredViewAsType(source, R.id.ctv_pointName, "field 'tvPointName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.imgLock = null;
    target.tvPointName = null;
    target.tvLabel = null;

    this.target = null;
  }
}
