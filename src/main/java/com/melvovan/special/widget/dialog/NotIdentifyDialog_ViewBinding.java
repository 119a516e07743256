/*
 * Binds the check box and both buttons of a NotIdentifyDialog and routes clicks on either button
 * to onViewClicked, which tells them apart by view id. The check box gets no listener here; the
 * dialog attaches its own. unbind clears the three fields, detaches the two click listeners
 * through the held views, and throws if called a second time.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class NotIdentifyDialog_ViewBinding<T extends NotIdentifyDialog> implements Unbinder {
	protected T target;

	private View cancelView;
	private View confirmView;

	public NotIdentifyDialog_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The check box is bound first, so a missing cb id throws before any button is wired.
		target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
		view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialogCancel' and method 'onViewClicked'");
		target.dialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialogCancel'", TextView.class);
		cancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.dialog_confirm, "field 'dialogConfirm' and method 'onViewClicked'");
		target.dialogConfirm = Utils.castView(view, R.id.dialog_confirm, "field 'dialogConfirm'", TextView.class);
		confirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.cb = null;
		target.dialogCancel = null;
		target.dialogConfirm = null;

		// The listeners are detached through the held views because the dialog fields were just
		// nulled.
		cancelView.setOnClickListener(null);
		cancelView = null;
		confirmView.setOnClickListener(null);
		confirmView = null;

		this.target = null;
	}
}
