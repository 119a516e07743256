/*
 * Binds StudentLogTipsDialog's confirm TextView and sends its clicks to onEnsure. unbind clears
 * both and may run once.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class StudentLogTipsDialog_ViewBinding<T extends StudentLogTipsDialog> implements Unbinder {
  protected T target;

  private View iKnowView;

  public StudentLogTipsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'ensureButton' and method 'onEnsure'");
    // castView checks that the view already found is a TextView, so the one lookup serves both the
    // field and the listener.
    target.ensureButton = Utils.castView(view, R.id.tv_i_know, "field 'ensureButton'", TextView.class);
    iKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnsure();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ensureButton = null;

    // The listener is removed before the view reference is dropped, because that reference is
    // needed to remove it.
    iKnowView.setOnClickListener(null);
    iKnowView = null;

    this.target = null;
  }
}
