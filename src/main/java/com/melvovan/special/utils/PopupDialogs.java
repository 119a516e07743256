/*
 * Shows three kinds of one-off popup windows from a shared, lazily created instance: a network
 * error prompt with a retry button, a centered task tip whose dismissal is reported, and a bottom
 * sheet asking to confirm abandoning a game. Each call inflates a fresh layout, wraps it in a
 * focusable PopupWindow with a transparent background and shows it. Its buttons dismiss the window
 * before calling the optional listener. Nothing is kept between calls, so several popups can be
 * open at once.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvovan.special.R;

public class PopupDialogs {


	private static PopupDialogs instance;


	private PopupDialogs() {

	}


	public static PopupDialogs getInstance() {
		if (instance == null) {
			// The second null check inside the lock stops two threads that both saw null from
			// creating two instances.
			synchronized (PopupDialogs.class) {
				if (instance == null) {
					instance = new PopupDialogs();
				}
			}
		}
		return instance;
	}


	public void showNetExceptionPopup(Context context, final RetryListener retryListener) {
		LayoutInflater inflater = getLayoutInflater(context);
		View contentView = inflateView(R.layout.popup_net_exception, inflater);

		// The true flag makes the window focusable, so it takes input while open. The transparent
		// drawable means only the inflated layout is visible.
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView tryAgain = (TextView) contentView.findViewById(R.id.tv_try_again);
		tryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the retry callback runs with this popup already closed,
				// so it may safely show another one.
				popupWindow.dismiss();
				if (retryListener != null) {
					retryListener.onRetry();
				}
			}
		});
		// Centered with a y offset of -100, so it sits above the middle of the screen.
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, -100);
	}


	public void showTaskGuidePopup(Context context, String tipString, final TaskGuideDismissListener dismissListener) {
		LayoutInflater inflater = getLayoutInflater(context);
		View contentView = inflateView(R.layout.popup_task_guide, inflater);
		final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touches outside the window don't close it, so the tip stays until the OK button or
		// another dismissal closes it.
		window.setOutsideTouchable(false);
		window.setTouchable(true);
		window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		// Attached after showing. It fires for every way the window closes, including the OK
		// button below.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});

		TextView mTvContentTip = (TextView) contentView.findViewById(R.id.tv_content_tip);
		TextView mTvOk = (TextView) contentView.findViewById(R.id.tv_ok);

		mTvContentTip.setText(tipString);
		mTvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
	}

	/**
	 * 展示放弃比赛的弹窗
	 */
	public void showAbandonGamePopup(Context context, String tipString, String confirm, final ConfirmListener confirmListener) {
		LayoutInflater inflater = getLayoutInflater(context);
		View contentView = inflateView(R.layout.popup_abandon_game, inflater);

		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Spans the full width and slides in from the bottom.
		popupWindow.setAnimationStyle(R.style.popup_animation_fly_from_bottom_enter);
		popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);


		final TextView tvEnsure = (TextView) contentView.findViewById(R.id.tv_ensure);
		TextView tvTip = (TextView) contentView.findViewById(R.id.tv_tip);

		tvTip.setText(tipString);

		View tvCancle = contentView.findViewById(R.id.tv_cancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// A null or empty confirm label keeps the layout's default text.
		if (!TextUtils.isEmpty(confirm)) {
			tvEnsure.setText(confirm);
		}

		tvEnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (confirmListener != null) {
					confirmListener.onConfirm();
				}
			}
		});
	}


	private LayoutInflater getLayoutInflater(Context context) {
		return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}


	private View inflateView(int layout, LayoutInflater inflater) {
		// With a null parent, the root's layout params are not applied; the size given to
		// PopupWindow governs instead.
		return inflater.inflate(layout, null);
	}

	public interface RetryListener {
		void onRetry();
	}

	public interface ConfirmListener {
		void onConfirm();
	}

	public interface TaskGuideDismissListener {
		void onDismiss();
	}
}
