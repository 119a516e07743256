/*
 * Binds the target-selection activity's list and checkbox by id and routes clicks on the checkbox
 * and on the confirm view to onViewClicked through debouncing listeners. unbind clears both fields
 * and removes both listeners after the base unbinds.
 */
package com.melvovan.special.activities.school_notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class SelectSendTargetActivity_ViewBinding<T extends SelectSendTargetActivity> extends LoadActivity_ViewBinding<T> {

	private View checkBoxView;
	private View sureView;

	public SelectSendTargetActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		// Looked up once, then used both as the checkBox field and as a click source.
		checkBoxView = Utils.findRequiredView(source, R.id.cb, "field 'checkBox' and method 'onViewClicked'");
		target.checkBox = Utils.castView(checkBoxView, R.id.cb, "field 'checkBox'", CheckBox.class);
		checkBoxView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Only its click is bound; the activity keeps no field for it.
		sureView = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
		sureView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		// Captured before super.unbind so its fields can still be cleared.
		T target = this.target;
		super.unbind();

		target.recyclerView = null;
		target.checkBox = null;

		// Listeners are detached so clicks after unbinding no longer reach the activity.
		checkBoxView.setOnClickListener(null);
		checkBoxView = null;
		sureView.setOnClickListener(null);
		sureView = null;
	}
}
