/*
 * Binds the avatar image and like-count text of a LaudAvatarAdapter.MyViewHolder by resource id.
 * unbind nulls both fields and the target, so the holder no longer references its views.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.share.EasyLikeFixImageView;

public class LaudAvatarAdapter$MyViewHolder_ViewBinding<T extends LaudAvatarAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public LaudAvatarAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_avatar_image = Utils.findRequiredViewAsType(source, R.id.iv_avatar_image, "field 'iv_avatar_image'", EasyLikeFixImageView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; after it, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_avatar_image = null;
    target.tv_like_count = null;

    this.target = null;
  }
}
