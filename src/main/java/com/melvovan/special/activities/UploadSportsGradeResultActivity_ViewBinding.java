/*
 * Assigns the result activity's icon and two text fields from the layout and routes the stop and
 * next buttons to its onClick through debounced listeners. The parent binding runs before and
 * during unbind, and unbind clears the fields and detaches both listeners.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class UploadSportsGradeResultActivity_ViewBinding<T extends UploadSportsGradeResultActivity>
		extends LoadActivity_ViewBinding<T>
{
	/**
	 * Held only so unbind can remove their click listeners.
	 */
	private View viewStopTest;
	private View viewNextTest;

	public UploadSportsGradeResultActivity_ViewBinding( final T target,
			View source )
	{
		super(target, source);

		// Each lookup throws, naming the quoted field, when the id is missing or has the wrong
		// view type.
		target.imgUploadResultIcon = Utils.findRequiredViewAsType(source, R.id.img_upload_result_icon, "field 'imgUploadResultIcon'", ImageView.class);
		target.tvUploadResult = Utils.findRequiredViewAsType(source, R.id.tv_upload_result, "field 'tvUploadResult'", TextView.class);
		target.tvUploadResultTip = Utils.findRequiredViewAsType(source, R.id.tv_upload_result_tip, "field 'tvUploadResultTip'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_stop_test, "method 'onClick'");
		viewStopTest = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_next_test, "method 'onClick'");
		viewNextTest = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind()
	{
		// Captured before super.unbind() so the fields below are cleared on the same activity.
		T target = this.target;
		super.unbind();

		target.imgUploadResultIcon = null;
		target.tvUploadResult = null;
		target.tvUploadResultTip = null;

		viewStopTest.setOnClickListener(null);
		viewStopTest = null;
		viewNextTest.setOnClickListener(null);
		viewNextTest = null;
	}
}
