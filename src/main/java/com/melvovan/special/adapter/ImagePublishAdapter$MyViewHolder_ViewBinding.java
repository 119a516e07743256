/*
 * Links an ImagePublishAdapter.MyViewHolder to the image and delete ImageViews of its row. The
 * constructor finds each view by id and stores it on the holder, and unbind sets both fields and
 * target back to null. A lookup throws if a view is missing or has the wrong type.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class ImagePublishAdapter$MyViewHolder_ViewBinding<T extends ImagePublishAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public ImagePublishAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_grid_image = Utils.findRequiredViewAsType(source, R.id.item_grid_image, "field 'item_grid_image'", ImageView.class);
    target.pic_delete = Utils.findRequiredViewAsType(source, R.id.pic_delete, "field 'pic_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_grid_image = null;
    target.pic_delete = null;

    this.target = null;
  }
}
