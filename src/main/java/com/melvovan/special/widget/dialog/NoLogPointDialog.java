/*
 * Modal dialog with a text, an image, and ensure and cancel buttons. It forwards button taps to an
 * OnNoLogPointActionListener and does not close itself. Its views are bound through inflate or
 * bindView, which bind this object's fields first and then pass the same view to ModalDialog.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.widget.textview.CustomTextView;

public class NoLogPointDialog extends ModalDialog {

	@BindView(R.id.text) public CustomTextView textView;
	@BindView(R.id.ensure_button) public CustomTextView ensureButton;//确定
	@BindView(R.id.cancel_button) public CustomTextView cancelButton;//取消
	@BindView(R.id.img) public ImageView img;

	private OnNoLogPointActionListener listener;//回调

	@Override
	public ModalDialog inflate(int resId, Context context) {
		// Inflates without a parent and routes the result through bindView, so both entry points
		// bind the fields the same way.
		return bindView(InflaterUtils.inflate(resId, null, false), context);
	}

	@Override
	public ModalDialog bindView(View view, Context context) {
		// The fields are bound before the base class receives the view.
		ButterKnife.bind(this, view);
		return super.bindView(view, context);
	}

	@Override
	public void show() {
		// Adds nothing to ModalDialog.show.
		super.show();
	}

	public void setOnNoLogPointActionListener(OnNoLogPointActionListener listener) {
		this.listener = listener;
	}

	@OnClick(R.id.ensure_button)
	void onEnsure() {
		// A tap with no listener set does nothing; neither handler dismisses the dialog.
		if (listener != null) {
			listener.onEnsure();
		}
	}

	@OnClick(R.id.cancel_button)
	void oncancel() {
		if (listener != null) {
			listener.onCancel();
		}
	}

	/**
	 * Passes the context to ModalDialog; the view arrives later through inflate or bindView.
	 */
	protected NoLogPointDialog(Context context) {
		super(context);
	}

	public interface OnNoLogPointActionListener {
		void onEnsure();

		void onCancel();

	}
}
