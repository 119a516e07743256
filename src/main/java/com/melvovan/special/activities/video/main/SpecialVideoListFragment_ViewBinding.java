/*
 * Connects the SpecialVideoListFragment's fields to views in its inflated layout and sends clicks
 * on the "more hot" row to onViewClicked. The constructor stores the target and looks up each
 * required id, casting where the field has a narrower type. The clickable view is kept in
 * moreHotView so unbind can detach it. unbind clears every field, removes the listener and then
 * nulls the target, so calling it a second time throws IllegalStateException.
 */
package com.melvovan.special.activities.video.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialVideoListFragment_ViewBinding<T extends SpecialVideoListFragment> implements Unbinder {
	/**
	 * The target is set from the constructor until unbind, and null after unbind. The guard in
	 * unbind depends on this.
	 */
	protected T target;

	private View moreHotView;

	public SpecialVideoListFragment_ViewBinding(final T target, View source) {
		this.target = target;

		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
		target.defaultToolBarImageViewBack = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageViewBack'", ImageView.class);
		target.rvFunctionList = Utils.findRequiredViewAsType(source, R.id.rv_function_list, "field 'rvFunctionList'", RecyclerView.class);
		target.rvHotList = Utils.findRequiredViewAsType(source, R.id.rv_hot_list, "field 'rvHotList'", RecyclerView.class);
		target.rvRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'rvRecommendList'", RecyclerView.class);

		// A single lookup serves both the rlMoreHot field and the click listener.
		View view = Utils.findRequiredView(source, R.id.rl_more_hot, "field 'rlMoreHot' and method 'onViewClicked'");
		target.rlMoreHot = Utils.castView(view, R.id.rl_more_hot, "field 'rlMoreHot'", RelativeLayout.class);
		moreHotView = view;
		// The debouncing listener drops a rapid repeat click, so one tap opens only one screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The divider views are used with the plain View type, so no cast is needed.
		target.dividerRecommend = Utils.findRequiredView(source, R.id.divider_recommend, "field 'dividerRecommend'");
		target.dividerFunction = Utils.findRequiredView(source, R.id.divider_function, "field 'dividerFunction'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind has already run, so clearing the bindings again is refused.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.refreshLayout = null;
		target.defaultToolBarTextview = null;
		target.defaultToolBarImageViewBack = null;
		target.rvFunctionList = null;
		target.rvHotList = null;
		target.rvRecommendList = null;
		target.rlMoreHot = null;
		target.dividerRecommend = null;
		target.dividerFunction = null;

		// Removing the listener drops the anonymous class that holds the fragment, so the view no
		// longer keeps the fragment reachable.
		moreHotView.setOnClickListener(null);
		moreHotView = null;

		// The target is nulled last so that a repeated call hits the guard above.
		this.target = null;
	}
}
