/*
 * Binds the text, image and two button fields of a NoLogPointDialog, and sends ensure taps to
 * onEnsure and cancel taps to oncancel. Both button views are held here so unbind can detach their
 * listeners after the dialog's fields are cleared. Every lookup is required, so a layout missing
 * any of the four ids fails during construction. unbind may run once, since a second call throws.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class NoLogPointDialog_ViewBinding<T extends NoLogPointDialog> implements Unbinder {
	protected T target;

	private View ensureButtonView;

	private View cancelButtonView;

	public NoLogPointDialog_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", CustomTextView.class);
		view = Utils.findRequiredView(source, R.id.ensure_button, "field 'ensureButton' and method 'onEnsure'");
		target.ensureButton = Utils.castView(view, R.id.ensure_button, "field 'ensureButton'", CustomTextView.class);
		ensureButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onEnsure();
			}
		});
		view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'oncancel'");
		target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", CustomTextView.class);
		cancelButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.oncancel();
			}
		});
		// img has no click handler; it is only assigned to the dialog's field.
		target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.textView = null;
		target.ensureButton = null;
		target.cancelButton = null;
		target.img = null;

		// Listeners are removed through the held views, not the dialog fields, which were just set
		// to null.
		ensureButtonView.setOnClickListener(null);
		ensureButtonView = null;
		cancelButtonView.setOnClickListener(null);
		cancelButtonView = null;

		this.target = null;
	}
}
