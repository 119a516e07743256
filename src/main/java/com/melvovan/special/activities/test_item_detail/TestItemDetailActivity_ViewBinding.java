/*
 * Connects the activity's list and refresh layout fields to their views and wires the toolbar back
 * button to onViewClicked, on top of the base binding. The lookups are required ones, so a layout
 * missing any of these ids fails when binding. unbind clears both fields and removes the click
 * listener so no view stays referenced.
 */
package com.melvovan.special.activities.test_item_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TestItemDetailActivity_ViewBinding<T extends TestItemDetailActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  public TestItemDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops rapid repeat taps on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestItemDetailActivity target = this.target;
    super.unbind();

    target.recyclerViewMessageList = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
