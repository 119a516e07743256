/*
 * Bottom sheet of text actions (reply, copy, report, cancel) that reports each tap to a listener
 * as a number and then closes. Only the one-argument constructor inflates the layout and binds the
 * views through initWindow, so setContent needs initWindow to have run. setContent then decides
 * what appears: copy follows its flag, reply is always hidden, and the report row takes the given
 * text in red when the content check passes.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.UrlStringUtils;

public class MultiOperationDialog extends Dialog {
	/**
	 * Kept for inflating the layout and resolving the report text colour.
	 */
	private Context context;
	@BindView(R.id.tv_operation_reply)
	TextView mTvOperationReply;
	@BindView(R.id.tv_operation_report)
	TextView mTvOperationReport;
	@BindView(R.id.tv_operation_copy)
	TextView mTvOperationCopy;

	private OnOperationSelectedListener listener;

	/**
	 * Returns this so the call can be chained right after construction.
	 */
	public MultiOperationDialog setOnOperationSelectedListener(OnOperationSelectedListener listener) {
		this.listener = listener;
		return this;
	}

	public MultiOperationDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public MultiOperationDialog(Context context) {
		this(context, R.style.choose_rank_title);
		initWindow();
	}

	public void setContent(String content, boolean isCanCopy) {
		if (isCanCopy) {
			mTvOperationCopy.setVisibility(View.VISIBLE);
		} else {
			mTvOperationCopy.setVisibility(View.GONE);
		}
		mTvOperationReply.setVisibility(View.GONE);
		// When the check fails, the report row keeps the text and colour from its layout.
		if (UrlStringUtils.allPresent(content)) {
			mTvOperationReport.setText(content);
			mTvOperationReport.setTextColor(ContextCompat.getColor(context, R.color.red_f1223f));
		}
	}

	public void initWindow() {
		setContentView(LayoutInflater.from(context).inflate(R.layout.popup_multi_operation, null));
		Window win = getWindow();
		// Binding against the decor view after setContentView lets ButterKnife find the views of
		// the layout just inflated.
		ButterKnife.bind(this, win.getDecorView());
		WindowManager.LayoutParams params = win.getAttributes();
		// The window spans the full screen width and is as tall as its content.
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = DisplayUtils2.getScreenWidth();
		win.setAttributes(params);
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(getWindowAnimation());
		this.setCancelable(true);
	}

	@OnClick({R.id.tv_operation_reply, R.id.tv_operation_copy, R.id.tv_operation_report, R.id.tv_operation_cancel})
	public void onViewClicked(View view) {
		// The codes do not follow screen order: reply sends 0, copy 1, report 2 and cancel 3,
		// matching the note on the listener.
		switch (view.getId()) {
			case R.id.tv_operation_reply:
				if (listener != null) {
					listener.onOperationSelected(0);
				}
				break;
			case R.id.tv_operation_report:
				if (listener != null) {
					listener.onOperationSelected(2);
				}
				break;
			case R.id.tv_operation_copy:
				if (listener != null) {
					listener.onOperationSelected(1);
				}
				break;
			case R.id.tv_operation_cancel:
				if (listener != null) {
					listener.onOperationSelected(3);
				}
				break;
			default:
				break;
		}
		// Every tap closes the dialog, including cancel and unknown ids, whether or not a listener
		// is set.
		dismiss();
	}

	/**
	 * Protected so a subclass can choose another window animation.
	 */
	protected int getWindowAnimation() {
		return R.style.popup_animation_fly_from_bottom_enter;
	}

	public interface OnOperationSelectedListener {
		// 0 reply, 1 copy, 2 report, 3 cancel
		void onOperationSelected(int type);
	}
}
