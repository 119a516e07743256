/*
 * Finds the activity's required list and refresh layout views by id, failing if either is absent,
 * and clears those fields on unbind after the base binding is released.
 */
package com.melvovan.special.activities.signup_record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignUpRecordListActivity_ViewBinding<T extends SignUpRecordListActivity>
		extends LoadActivity_ViewBinding<T> {
	public SignUpRecordListActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.recyclerViewMessageList = Utils.findRequiredViewAsType(source,
			R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
		target.refreshLayout =
			Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		// The target is copied before super.unbind, so the fields below can still be cleared
		// afterward.
		SignUpRecordListActivity target = (SignUpRecordListActivity) this.target;

		super.unbind();

		target.recyclerViewMessageList = null;
		target.refreshLayout = null;
	}
}
