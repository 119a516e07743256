/*
 * Connects SubVideoListActivity to its layout. The constructor looks up the title text view, list
 * and refresh layout by id, stores them in the activity's fields, and sends clicks on the back
 * view to onViewClicked. unbind clears those fields and detaches the listener.
 */
package com.melvovan.special.activities.video.sub;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubVideoListActivity_ViewBinding<T extends SubVideoListActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can detach the click listener.
   */
  private View backView;

  public SubVideoListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup fails with the quoted field name when the view is missing or has another type.
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_video_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "method 'onViewClicked'");
    backView= view;
    // The debouncing listener drops clicks that come too soon after a previous one.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
