/*
 * Connects AllVideoListActivity to its layout: the toolbar title, the video RecyclerView and the
 * refresh layout are found by id and stored on the activity. The toolbar left text, the search
 * icon and the search text each get a debouncing listener that forwards to onViewClicked. unbind
 * clears those fields, detaches the three listeners and drops the view references.
 */
package com.melvovan.special.activities.video.allvideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllVideoListActivity_ViewBinding<T extends AllVideoListActivity> extends LoadActivity_ViewBinding<T> {
  private View viewTextLeft;

  private View viewIvSearch;

  private View viewTvSearch;

  public AllVideoListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup uses the required form, so a layout missing one of these ids fails during
    // binding rather than later with a null field.
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_video_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    viewTextLeft = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "method 'onViewClicked'");
    viewTextLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewIvSearch = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewTvSearch = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is read into a local before the base unbind, so the field clearing does not depend on
    // this.target afterwards; the listener views are null after this, so unbind runs at most once.
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    viewTextLeft.setOnClickListener(null);
    viewTextLeft = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
