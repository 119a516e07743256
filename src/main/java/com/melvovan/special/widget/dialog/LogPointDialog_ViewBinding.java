/*
 * Binds a LogPointDialog's layout views to its fields and sends ensure-button clicks to onEnsure;
 * unbind undoes all of it. The source view must hold every listed id, because each lookup is
 * required. unbind may run once, since a second call finds target null and throws.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;

public class LogPointDialog_ViewBinding<T extends LogPointDialog> implements Unbinder {
	protected T target;

	/**
	 * Kept so unbind can still reach the button to detach its listener after the dialog's field is
	 * set to null.
	 */
	private View ensureButtonView;

	public LogPointDialog_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'linearLayout'", LinearLayout.class);
		target.textViewTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textViewTip'", CustomTextView.class);
		target.textViewPointNum = Utils.findRequiredViewAsType(source, R.id.tv_point_num_tip, "field 'textViewPointNum'", CustomTextView.class);
		view = Utils.findRequiredView(source, R.id.ensure_button, "field 'ensureButton' and method 'onEnsure'");
		target.ensureButton = Utils.castView(view, R.id.ensure_button, "field 'ensureButton'", CustomTextView.class);
		ensureButtonView = view;
		// ButterKnife's debouncing listener ignores repeat clicks that come in quick succession,
		// so a fast double tap reaches onEnsure once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onEnsure();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.linearLayout = null;
		target.textViewTip = null;
		target.textViewPointNum = null;
		target.ensureButton = null;

		// The listener is removed through the held view because target.ensureButton was just
		// nulled.
		ensureButtonView.setOnClickListener(null);
		ensureButtonView = null;

		this.target = null;
	}
}
