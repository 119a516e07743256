/*
 * Connects PermissonTipsDialog to its layout: the constructor looks up the tips TextView and the
 * confirm view in source, and routes confirm clicks to onViewClicked. unbind reverses this and may
 * run once.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class PermissonTipsDialog_ViewBinding<T extends PermissonTipsDialog> implements Unbinder {
  protected T target;

  private View dialogConfirmView;

  public PermissonTipsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and its
    // message names the field.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_confirm, "method 'onViewClicked'");
    dialogConfirmView = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTips = null;

    dialogConfirmView.setOnClickListener(null);
    dialogConfirmView = null;

    this.target = null;
  }
}
