/*
 * Sets the fragment's recyclerView field from the inflated layout and fails if the view is missing
 * or of another type. unbind nulls the field and clears target, so a second unbind throws.
 */
package com.melvovan.special.fragments.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class VideoDetailRightFragment_ViewBinding<T extends VideoDetailRightFragment> implements Unbinder {
  protected T target;

  public VideoDetailRightFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
