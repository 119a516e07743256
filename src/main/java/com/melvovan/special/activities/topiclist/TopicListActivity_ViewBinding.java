/*
 * Connects TopicListActivity's title view, list and refresh layout to their views by id, failing
 * on any that is missing, and forwards debounced taps on the toolbar's left text to onViewClicked.
 * The left view has no activity field and is kept only here, so that unbind can remove its
 * listener after clearing the activity's fields.
 */
package com.melvovan.special.activities.topiclist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicListActivity_ViewBinding<T extends TopicListActivity> extends LoadActivity_ViewBinding<T> {
  public TopicListActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_topic_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "method 'onViewClicked'");
    toolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind runs, so its fields can still be cleared afterward.
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
  }

  private View toolbarLeftView;
}
