/*
 * Connects SearchVideoActivity to its layout: the constructor looks up five required views and
 * stores them in the activity's fields, then gives the back, cancel and delete-history views
 * debounced click listeners that all forward to onViewClicked. The three clickable views are kept
 * so unbind can detach their listeners; unbind also sets the five activity fields to null, so the
 * activity must not use them afterwards.
 */
package com.melvovan.special.activities.video.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchVideoActivity_ViewBinding<T extends SearchVideoActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * The three views that carry click listeners, held only so unbind can remove them.
   */
  private View view2131296481;

  private View view2131297569;

  private View view2131296756;

  public SearchVideoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'groupLayout'", TagFlowLayout.class);
    target.ll_delete_history = Utils.findRequiredViewAsType(source, R.id.ll_delete_history, "field 'll_delete_history'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CrossEditText.class);
    target.rvRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'rvRecommendList'", RecyclerView.class);
    // Each lookup throws if the layout lacks that view, and the quoted text names the field or
    // method in the error.
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    view2131296481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131297569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'onViewClicked'");
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind so the activity's fields can still be cleared below.
    T target = this.target;
    super.unbind();

    target.refreshLayout = null;
    target.groupLayout = null;
    target.ll_delete_history = null;
    target.etSearch = null;
    target.rvRecommendList = null;

    view2131296481.setOnClickListener(null);
    view2131296481 = null;
    view2131297569.setOnClickListener(null);
    view2131297569 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
  }
}
