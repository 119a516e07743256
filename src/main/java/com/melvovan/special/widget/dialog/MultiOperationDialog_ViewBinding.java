/*
 * Binds the three action TextViews of a MultiOperationDialog and routes clicks on all four action
 * views, cancel included, to onViewClicked. onViewClicked tells them apart by view id. The cancel
 * view has a listener but no field on the dialog, so unbind only detaches its listener. Each
 * lookup is required, so the source must contain all four ids; unbind may run once.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class MultiOperationDialog_ViewBinding<T extends MultiOperationDialog> implements Unbinder {
	protected T target;

	/**
	 * The held views let unbind detach listeners after the dialog's fields are cleared. cancelView
	 * is the only reference kept to the cancel view.
	 */
	private View replyView;
	private View reportView;
	private View copyView;
	private View cancelView;

	public MultiOperationDialog_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.tv_operation_reply, "field 'mTvOperationReply' and method 'onViewClicked'");
		target.mTvOperationReply = Utils.castView(view, R.id.tv_operation_reply, "field 'mTvOperationReply'", TextView.class);
		replyView = view;
		// The clicked view itself is passed on, so onViewClicked can switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_operation_report, "field 'mTvOperationReport' and method 'onViewClicked'");
		target.mTvOperationReport = Utils.castView(view, R.id.tv_operation_report, "field 'mTvOperationReport'", TextView.class);
		reportView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_operation_copy, "field 'mTvOperationCopy' and method 'onViewClicked'");
		target.mTvOperationCopy = Utils.castView(view, R.id.tv_operation_copy, "field 'mTvOperationCopy'", TextView.class);
		copyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Cancel is looked up only for its click handler, because the dialog declares no field for
		// it.
		view = Utils.findRequiredView(source, R.id.tv_operation_cancel, "method 'onViewClicked'");
		cancelView = view;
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
		// A second unbind fails here instead of calling methods on views that were already
		// released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvOperationReply = null;
		target.mTvOperationReport = null;
		target.mTvOperationCopy = null;

		replyView.setOnClickListener(null);
		replyView = null;
		reportView.setOnClickListener(null);
		reportView = null;
		copyView.setOnClickListener(null);
		copyView = null;
		cancelView.setOnClickListener(null);
		cancelView = null;

		this.target = null;
	}
}
