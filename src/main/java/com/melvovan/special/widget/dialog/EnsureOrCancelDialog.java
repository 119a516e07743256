/*
 * A modal confirm dialog with a tip text, an optional image and ensure and cancel buttons, created
 * only through the nested builder. The builder collects texts, colors, gravity and a listener.
 * build() then creates the dialog, whose constructor has already inflated the layout and bound the
 * views. It copies the values across and calls applyContent to push them onto those views. A click
 * on either button is forwarded to the listener, after which the dialog is dismissed.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.textview.CustomTextView;

public class EnsureOrCancelDialog extends ModalDialog {

	/**
	 * With no listener, neither button does anything and the dialog stays open.
	 */
	private EnsureOrCancelListener listener;
	private int imageRes;
	/**
	 * Both are passed to getColor when nonzero; 0 means the layout's own color is kept.
	 */
	private int ensureTextColor, cancelTextColor;
	public interface EnsureOrCancelListener {
		void onEnsure();
		void onCancel();
	}
    private String tipsText,ensureText,cancelText;
	/**
	 * build() always overwrites this with the builder's tipsGravity, which stays 0 unless
	 * setTipsGravity is called.
	 */
	private int tipsGravity = Gravity.CENTER;

	@BindView(R.id.img)
	public ImageView imageView;

	@BindView(R.id.ensure_button)
	public CustomTextView ensureButton;

	@BindView(R.id.cancel_button)
	public CustomTextView cancelButton;

	@BindView(R.id.tv_tips)
	public CustomTextView tips;

	@OnClick(R.id.ensure_button)
	void onEnsure() {
		// dismiss is reached only when a listener exists.
		if (listener != null) {
			listener.onEnsure();
			dismiss();
		}
	}

	@OnClick(R.id.cancel_button)
	void onCancel() {
		if (listener != null) {
			listener.onCancel();
			dismiss();
		}
	}

	/**
	 * Inflating here binds every view before build() assigns fields, so applyContent can use them
	 * straight away.
	 */
	private EnsureOrCancelDialog(Context context) {
		super(context);
		inflate(R.layout.layout_dialog_ensure_or_cancel, context)
				.setHeaderText(null)
				.setBodyText(null)
				.setTitleVisible(false);
	}

	@Override
	public ModalDialog inflate(int layoutId, Context context) {
		// The layout is inflated without a parent and then handed to bindView.
		return bindView(InflaterUtils.inflate(layoutId, null, false), context);
	}

	@Override
	public ModalDialog bindView(View view, Context context) {
		// Fills the @BindView fields and click hooks before the base class receives the view.
		ButterKnife.bind(this, view);
		return super.bindView(view, context);
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Each text is applied only when UrlStringUtils.allPresent accepts it, and colors and the
	 * image only when nonzero; anything skipped keeps the layout's value. Gravity is always
	 * applied, so 0 from the builder also reaches the tips view.
	 */
	private EnsureOrCancelDialog applyContent(){
		if(UrlStringUtils.allPresent(tipsText)) {
			tips.setText(tipsText);
		}
		if(UrlStringUtils.allPresent(cancelText)) {
			cancelButton.setText(cancelText);
		}
		if(UrlStringUtils.allPresent(ensureText)) {
			ensureButton.setText(ensureText);
		}
		if (cancelTextColor != 0) {
			cancelButton.setTextColor(getColor(cancelTextColor));
		}
		if (ensureTextColor != 0) {
			ensureButton.setTextColor(getColor(ensureTextColor));
		}
		if(imageRes != 0) {
			imageView.setImageResource(imageRes);
		}
		tips.setGravity(tipsGravity);
		return this;
	}

	public static class EnsureOrCancelDialogBuilder {

		/**
		 * title becomes the dialog's tipsText, not a separate header.
		 */
		private String cancelText,ensureText,title;

		private int imageRes;

		private int ensureTextColor, cancelTextColor;

    	private EnsureOrCancelListener listener;

		private Context context;

		private int tipsGravity;

		public EnsureOrCancelDialogBuilder(Context context){
			this.context = context;
		}

		public EnsureOrCancelDialogBuilder setTitle(String title){
            this.title = title;
			return this;
		}

		public EnsureOrCancelDialogBuilder setCancelText(String cancelText){
			this.cancelText = cancelText;
			return this;
		}

		public EnsureOrCancelDialogBuilder setEnsureText(String ensureText){
			this.ensureText = ensureText;
			return this;
		}

		public EnsureOrCancelDialogBuilder setCancelTextColor(int cancelTextColor){
			this.cancelTextColor = cancelTextColor;
			return this;
		}

		public EnsureOrCancelDialogBuilder setEnsureTextColor(int ensureTextColor){
			this.ensureTextColor = ensureTextColor;
			return this;
		}


		public EnsureOrCancelDialogBuilder setListener(EnsureOrCancelListener listener) {
			this.listener = listener;
			return this;
		}

		public EnsureOrCancelDialogBuilder setTipsGravity(int tipsGravity) {
			this.tipsGravity = tipsGravity;
			return this;
		}


		/**
		 * Copies every builder value onto the already-inflated dialog, then returns the result of
		 * applyContent, which is the same dialog with its views filled in.
		 */
		public EnsureOrCancelDialog build() {
			EnsureOrCancelDialog dialog = new EnsureOrCancelDialog(context);
			dialog.tipsText = title;
            dialog.cancelText = cancelText;
            dialog.ensureText = ensureText;
            dialog.imageRes = imageRes;
            dialog.ensureTextColor = ensureTextColor;
            dialog.cancelTextColor = cancelTextColor;
            dialog.listener = this.listener;
			dialog.tipsGravity = tipsGravity;
			return dialog.applyContent();
		}
	}

}
