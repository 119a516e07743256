/*
 * Binds the activity's list and refresh-layout fields from the inflated view and sends back-button
 * clicks to onViewClicked through a debouncing listener. unbind sets those fields to null and
 * removes the listener.
 */
package com.melvovan.special.activities.log_sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LogSignListActivity_ViewBinding<T extends LogSignListActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  public LogSignListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails at once if the layout lacks the id, so both fields are non-null
    // after binding.
    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener later.
    backView = view;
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
    super.unbind();

    // These nulls are what the activity's success callbacks check after onDestroy.
    target.recyclerViewMessageList = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
