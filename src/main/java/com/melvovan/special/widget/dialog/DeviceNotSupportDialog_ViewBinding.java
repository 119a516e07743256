/*
 * Finds the views of a DeviceNotSupportDialog in a given view tree, stores them in the dialog's
 * fields and sends clicks on the ensure button to the dialog's onEnsure method. unbind later
 * clears those fields and removes the click listener. Calling unbind a second time throws.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class DeviceNotSupportDialog_ViewBinding<T extends DeviceNotSupportDialog> implements Unbinder {
  protected T target;

  private View viewEnsureButton;

  public DeviceNotSupportDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists; the description string is used only
    // in that error message.
    view = Utils.findRequiredView(source, R.id.ensure_button, "field 'ensureButton' and method 'onEnsure'");
    target.ensureButton = Utils.castView(view, R.id.ensure_button, "field 'ensureButton'", CustomTextView.class);
    viewEnsureButton = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches onEnsure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnsure();
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", CustomTextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ensureButton = null;
    target.tv_tips = null;
    target.img = null;

    // Removing the listener drops the anonymous class's hold on target, so the dialog is no longer
    // reachable through the button.
    viewEnsureButton.setOnClickListener(null);
    viewEnsureButton = null;

    this.target = null;
  }
}
