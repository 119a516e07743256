/*
 * Binds the single tv_item TextView of a QuestionCountAdapter SimpleViewHolder and clears it on
 * unbind. A second unbind throws IllegalStateException because the target is already null.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class QuestionCountAdapter$SimpleViewHolder_ViewBinding<T extends QuestionCountAdapter.SimpleViewHolder> implements Unbinder {
  protected T target;

  public QuestionCountAdapter$SimpleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvItem'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvItem = null;

    this.target = null;
  }
}
