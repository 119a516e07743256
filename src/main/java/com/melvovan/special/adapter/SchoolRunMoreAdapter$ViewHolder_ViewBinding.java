/*
 * Butter Knife binder that fills a SchoolRunMoreAdapter.ViewHolder's image and title fields from
 * its item view, and clears them again on unbind.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class SchoolRunMoreAdapter$ViewHolder_ViewBinding<T extends SchoolRunMoreAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SchoolRunMoreAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the view, and the quoted field text is
    // used in that error message.
    target.ivMoreImg = Utils.findRequiredViewAsType(source, R.id.iv_more_img, "field 'ivMoreImg'", ImageView.class);
    target.tvMoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_more_title, "field 'tvMoreTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMoreImg = null;
    target.tvMoreTitle = null;

    this.target = null;
  }
}
