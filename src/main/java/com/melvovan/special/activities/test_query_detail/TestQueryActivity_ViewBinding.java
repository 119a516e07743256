/*
 * Connects TestQueryActivity's list and refresh layout fields and its toolbar clicks to views in
 * the layout, after the base LoadActivity binding has run. The constructor looks up both fields by
 * id and routes clicks on the back image and the right text through debouncing listeners to
 * onViewClicked. It keeps those two views so that unbind can remove their listeners and clear
 * every reference it set.
 */
package com.melvovan.special.activities.test_query_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TestQueryActivity_ViewBinding<T extends TestQueryActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  private View rightTextView;

  public TestQueryActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is stored in a local variable before super.unbind, so the fields below can still
    // be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.recyclerViewMessageList = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
