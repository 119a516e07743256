/*
 * Connects an EnsureOrCancelDialog to its layout. It looks up the image, the tip text and the two
 * buttons, stores them in the dialog's fields, and wires the ensure and cancel buttons to the
 * dialog's onEnsure and onCancel. unbind reverses this and may run only once.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class EnsureOrCancelDialog_ViewBinding<T extends EnsureOrCancelDialog> implements Unbinder {
  protected T target;

  private View viewEnsureButton;

  private View viewCancelButton;

  public EnsureOrCancelDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    // This single view is both the ensureButton field and the click target for onEnsure. It is
    // also kept in viewEnsureButton so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ensure_button, "field 'ensureButton' and method 'onEnsure'");
    target.ensureButton = Utils.castView(view, R.id.ensure_button, "field 'ensureButton'", CustomTextView.class);
    viewEnsureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnsure();
      }
    });
    // Same pattern as the ensure button, with the click routed to onCancel.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onCancel'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", CustomTextView.class);
    viewCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tips'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.ensureButton = null;
    target.cancelButton = null;
    target.tips = null;

    // Both listeners are removed so the buttons stop holding references to the dialog.
    viewEnsureButton.setOnClickListener(null);
    viewEnsureButton = null;
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;

    this.target = null;
  }
}
