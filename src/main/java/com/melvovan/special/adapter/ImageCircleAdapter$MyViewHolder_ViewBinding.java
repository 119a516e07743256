/*
 * Links an ImageCircleAdapter.MyViewHolder to the image, delete and tag ImageViews of its row. The
 * constructor looks up each view by id in the row and stores it on the holder, and unbind clears
 * those fields again. A lookup throws if the view is missing or is not an ImageView.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class ImageCircleAdapter$MyViewHolder_ViewBinding<T extends ImageCircleAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public ImageCircleAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_grid_image = Utils.findRequiredViewAsType(source, R.id.item_grid_image, "field 'item_grid_image'", ImageView.class);
    target.pic_delete = Utils.findRequiredViewAsType(source, R.id.pic_delete, "field 'pic_delete'", ImageView.class);
    target.pic_tag = Utils.findRequiredViewAsType(source, R.id.pic_tag, "field 'pic_tag'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_grid_image = null;
    target.pic_delete = null;
    target.pic_tag = null;

    this.target = null;
  }
}
