/*
 * Centered dialog, 80% of the screen wide, with two buttons and a check box. The cancel-position
 * button is relabelled with the identify text and sends onIdentify. The confirm button sends
 * onContinue. Both buttons then close the dialog. Check box changes are passed on as
 * onAgreeChanged without closing it. The constructor uses cb and both buttons right after super,
 * so the base constructor must already have bound them.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.utils.DisplayUtils;

public class NotIdentifyDialog extends BaseWindowDialog implements CompoundButton.OnCheckedChangeListener {
	@BindView(R.id.dialog_cancel)
	TextView dialogCancel;
	@BindView(R.id.dialog_confirm)
	TextView dialogConfirm;
	@BindView(R.id.cb)
	CheckBox cb;

	public OnIdentifyActionListener listener;

	public NotIdentifyDialog(Context context) {
		super(context, R.style.no_title_with_anime);
		// The dialog is its own check-change listener, so every toggle reaches onCheckedChanged.
		cb.setOnCheckedChangeListener(this);

		dialogCancel.setText(context.getString(R.string.go_to_identify));
		dialogConfirm.setText(context.getString(R.string.continue_run));
	}


	@Override
	protected int getWidth() {
		// On a 1080 px wide screen this gives (int) 864.0 = 864.
		return (int) (DisplayUtils.getScreenWidth()*0.8);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_not_identify_before_run;
	}

	@Override
	protected int getGravity() {
		return Gravity.CENTER;
	}

	@Override
	protected int getAnimationStyle() {
		return R.style.popup_Animation_scale_in;
	}

	@OnClick({R.id.dialog_cancel, R.id.dialog_confirm})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.dialog_cancel:
				if(listener!=null) listener.onIdentify();
				break;
			case R.id.dialog_confirm:
				if(listener!=null) listener.onContinue();
				break;
		}
		// The dialog closes after either button, with or without a listener.
		this.dismiss();
	}

	/**
	 * 设置回调
	 *
	 * @param listener listener
	 */
	public void setOnIdentifyActionListener(OnIdentifyActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Toggles made before a listener is set are not reported later.
		if (this.listener != null) {
			this.listener.onAgreeChanged(isChecked);
		}
	}


	public interface OnIdentifyActionListener {

		void onIdentify();//去认证

		void onAgreeChanged(boolean isChecked);

		void onContinue();
	}
}
