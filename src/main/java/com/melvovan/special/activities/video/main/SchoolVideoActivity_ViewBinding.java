/*
 * Binds a SchoolVideoActivity's fields to views found in the layout and sends clicks on five views
 * to the activity's onViewClicked. The constructor first lets the LoadActivity_ViewBinding base
 * class bind its part. It then looks up each required id in source, casting where the field has a
 * narrower type. Each clickable view is kept in a private field so that unbind can detach its
 * listener later. unbind must run only after the constructor has finished, and it lets the base
 * class unbind before it clears this class's own fields and listeners.
 */
package com.melvovan.special.activities.video.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchoolVideoActivity_ViewBinding<T extends SchoolVideoActivity> extends LoadActivity_ViewBinding<T> {
	/**
	 * Each of these five fields holds a view that has a click listener, so unbind can reach the
	 * view again after the target's own fields are cleared.
	 */
	private View moreHotView;
	private View toolbarRightView;
	private View videoHistoryView;
	private View searchIconView;
	private View searchTextView;

	public SchoolVideoActivity_ViewBinding(final T target, View source) {
		super(target, source);

		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
		target.defaultToolBarImageViewBack = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageViewBack'", ImageView.class);
		target.rvFunctionList = Utils.findRequiredViewAsType(source, R.id.rv_function_list, "field 'rvFunctionList'", RecyclerView.class);
		target.rvHotList = Utils.findRequiredViewAsType(source, R.id.rv_hot_list, "field 'rvHotList'", RecyclerView.class);
		target.rvRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'rvRecommendList'", RecyclerView.class);
		// A single lookup serves both the rlMoreHot field and the click listener, so the same view
		// object is used for both.
		View view = Utils.findRequiredView(source, R.id.rl_more_hot, "field 'rlMoreHot' and method 'onViewClicked'");
		target.rlMoreHot = Utils.castView(view, R.id.rl_more_hot, "field 'rlMoreHot'", RelativeLayout.class);
		moreHotView = view;
		// DebouncingOnClickListener drops a rapid repeat click, so one tap does not call
		// onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.dividerRecommend = Utils.findRequiredView(source, R.id.divider_recommend, "field 'dividerRecommend'");
		target.dividerFunction = Utils.findRequiredView(source, R.id.divider_function, "field 'dividerFunction'");
		// This view and the three after it are bound only for clicks and have no field on the
		// target, so the local view reference is the only handle to them.
		view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
		toolbarRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_video_history, "method 'onViewClicked'");
		videoHistoryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
		searchIconView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
		searchTextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		// The target is copied into a local first so it can still be used for the nulling below,
		// even if the base class unbind clears the shared target field.
		T target = this.target;

		super.unbind();

		target.refreshLayout = null;
		target.defaultToolBarTextview = null;
		target.defaultToolBarImageViewBack = null;
		target.rvFunctionList = null;
		target.rvHotList = null;
		target.rvRecommendList = null;
		target.rlMoreHot = null;
		target.dividerRecommend = null;
		target.dividerFunction = null;

		// Detaching the listeners drops the anonymous classes that hold the target, so the views
		// no longer keep the activity reachable.
		moreHotView.setOnClickListener(null);
		moreHotView = null;
		toolbarRightView.setOnClickListener(null);
		toolbarRightView = null;
		videoHistoryView.setOnClickListener(null);
		videoHistoryView = null;
		searchIconView.setOnClickListener(null);
		searchIconView = null;
		searchTextView.setOnClickListener(null);
		searchTextView = null;
	}
}
