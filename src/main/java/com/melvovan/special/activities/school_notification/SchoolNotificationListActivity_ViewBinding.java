/*
 * Binds the list activity's views by id and routes clicks on the publish view to onViewClicked
 * through a debouncing listener. unbind clears the same fields and that listener after the base
 * binding unbinds. Each lookup uses a required-view call, so a layout lacking any of these ids
 * fails when binding.
 */
package com.melvovan.special.activities.school_notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class SchoolNotificationListActivity_ViewBinding<T extends SchoolNotificationListActivity> extends LoadActivity_ViewBinding<T> {

	/**
	 * Kept so unbind can remove the click listener set on it.
	 */
	private View publishView;

	public SchoolNotificationListActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_message_list, "field 'refreshLayout'", PullRefreshLayout.class);
		target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
		target.emptyText = Utils.findRequiredViewAsType(source, R.id.no_data_msg, "field 'emptyText'", TextView.class);
		// Looked up once as a plain View and then cast, so the same instance serves as the
		// tvSendNotification field and as the click source.
		publishView = Utils.findRequiredView(source, R.id.tv_publish_notification, "field 'tvSendNotification' and method 'onViewClicked'");
		target.tvSendNotification = Utils.castView(publishView, R.id.tv_publish_notification, "field 'tvSendNotification'", TextView.class);
		publishView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		// Bound without a cast, matching the field's plain View type.
		target.seperator = Utils.findRequiredView(source, R.id.view_seperator, "field 'seperator'");
	}

	@Override
	public void unbind() {
		// Captured before super.unbind so the fields below can still be cleared on it.
		T target = this.target;
		super.unbind();

		target.recyclerView = null;
		target.refreshLayout = null;
		target.emptyView = null;
		target.emptyText = null;
		target.tvSendNotification = null;
		target.seperator = null;

		// Removing the listener stops later clicks from reaching the activity after unbinding.
		publishView.setOnClickListener(null);
		publishView = null;
	}
}
