/*
 * Shows a full-screen popup telling the user a scan found nothing, and closes it automatically
 * after a countdown. show() opens the window and starts the countdown, with a Runnable that
 * reposts itself on the tip view once a second to update the text. Reaching zero calls dismiss().
 * However the window closes, the listener passed in is notified.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvovan.special.R;

/**
 * 描述：扫描无结果时显示
 */
public class ScanNothingPopup {

	private Context context;
	private PopupWindow popupWindow;
	private View contentView;
	private TextView tipView;
	private ScanNothingDismissListener dismissListener;
	/**
	 * Seconds left in the countdown, reset to 3 by each show().
	 */
	private int countdown;
	private Runnable countdownRunnable;

	public ScanNothingPopup(final Context context, ScanNothingDismissListener dismissListener) {
		this.context = context;
		this.dismissListener = dismissListener;
		initView();
		countdownRunnable = new Runnable() {

			@Override
			public void run() {
				// Trace: the text shows 3 at start, then 2, 1 and 0 one second apart. The run one
				// second after 0 dismisses, about four seconds after show().
				if (countdown > 0) {
					tipView.setText(String.format(context.getString(R.string.scan_nothing), --countdown));
					tipView.postDelayed(this, 1000);
				} else {
					dismiss();
				}

			}
		};
	}


	private void startCountdown() {
		// Removing any pending run first stops a repeated show() from running two countdowns at
		// once.
		tipView.removeCallbacks(countdownRunnable);
		countdown = 3;
		tipView.setText(String.format(context.getString(R.string.scan_nothing), countdown));
		tipView.postDelayed(countdownRunnable, 1000);
	}

	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mInflater.inflate(R.layout.popup_scan_nothing, null);
		tipView = (TextView) contentView.findViewById(R.id.tv_tip);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setTouchable(true);
		// Outside touches close the window and fire the dismiss listener. The countdown keeps
		// running, but dismiss() does nothing once the window is no longer showing.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
	}


	public void show() {
		if (popupWindow != null)
			popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		startCountdown();
	}


	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}


	public interface ScanNothingDismissListener {
		void onDismiss();
	}
}
