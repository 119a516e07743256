/*
 * Binds TextDialog's message view and its two buttons by id and sends button clicks to onCancel
 * and onEnsure. unbind nulls the fields, removes both listeners and may run once.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class TextDialog_ViewBinding<T extends TextDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View ensureView;

  public TextDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", CustomTextView.class);
    // The local view is reused for both buttons; each button is saved in its own field before view
    // is reassigned, so unbind can reach both.
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onCancel'");
    // castView fails with the field name if the view under cancel_button is not a CustomTextView.
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", CustomTextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure_button, "field 'ensureButton' and method 'onEnsure'");
    target.ensureButton = Utils.castView(view, R.id.ensure_button, "field 'ensureButton'", CustomTextView.class);
    ensureView = view;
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
    // Throws if called again after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.cancelButton = null;
    target.ensureButton = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    ensureView.setOnClickListener(null);
    ensureView = null;

    this.target = null;
  }
}
