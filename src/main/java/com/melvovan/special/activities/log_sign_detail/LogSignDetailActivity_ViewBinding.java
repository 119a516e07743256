/*
 * Finds each annotated view of LogSignDetailActivity by id in the inflated layout and stores it on
 * the activity. If a required view is missing, the lookup throws. One debounced click listener on
 * the back icon calls both onViewClicked overloads in turn. unbind clears those fields and removes
 * the listener, so the activity no longer refers to the views.
 */
package com.melvovan.special.activities.log_sign_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class LogSignDetailActivity_ViewBinding<T extends LogSignDetailActivity>
		extends
			LoadActivity_ViewBinding<T> {
	/**
	 * Kept so unbind can detach the listener it set.
	 */
	private View backView;

	public LogSignDetailActivity_ViewBinding(final T target, View source) {
		super(target, source);

		// The description string names the field in the error raised when the id is not found or
		// has another type.
		target.mCalendarView = Utils.findRequiredViewAsType(source,
				R.id.calendarView, "field 'mCalendarView'",
				MaterialCalendarView.class);
		target.mTvLogSignTypeName = Utils.findRequiredViewAsType(source,
				R.id.tv_log_sign_type_name, "field 'mTvLogSignTypeName'",
				TextView.class);
		target.mTvLogSignCount = Utils.findRequiredViewAsType(source,
				R.id.tv_log_sign_count, "field 'mTvLogSignCount'",
				TextView.class);
		target.mLlLogSignContent = Utils.findRequiredViewAsType(source,
				R.id.ll_log_sign_content, "field 'mLlLogSignContent'",
				LinearLayout.class);
		target.mLoadNoDataLayout = Utils.findRequiredViewAsType(source,
				R.id.ll_no_data_layout, "field 'mLoadNoDataLayout'",
				LinearLayout.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
				"field 'tvTitle'", TextView.class);
		target.recyclerViewList = Utils.findRequiredViewAsType(source,
				R.id.recyclerView_list, "field 'recyclerViewList'",
				RecyclerView.class);
		backView = Utils.findRequiredView(source, R.id.iv_back,
				"method 'onViewClicked' and method 'onViewClicked'");
		// DebouncingOnClickListener ignores extra clicks that arrive before the current click has
		// been handled.
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		// Keeps a local reference to the target so the fields below can still be cleared after the
		// base unbind runs.
		T target = this.target;
		super.unbind();

		target.mCalendarView = null;
		target.mTvLogSignTypeName = null;
		target.mTvLogSignCount = null;
		target.mLlLogSignContent = null;
		target.mLoadNoDataLayout = null;
		target.tvTitle = null;
		target.recyclerViewList = null;

		backView.setOnClickListener(null);
		backView = null;
	}
}
