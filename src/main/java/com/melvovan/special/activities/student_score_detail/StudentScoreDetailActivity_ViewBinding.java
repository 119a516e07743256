/*
 * ButterKnife binding for StudentScoreDetailActivity. The constructor first lets
 * LoadActivity_ViewBinding bind the base views, then looks up the list, the refresh layout, the
 * search field and the two search layouts and stores them in the activity's fields; a missing
 * required view makes the lookup fail. The back arrow and the cancel text get debounced click
 * listeners that both call onViewClicked. unbind reverses this, clearing the fields and the
 * listeners.
 */
package com.melvovan.special.activities.student_score_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudentScoreDetailActivity_ViewBinding<T extends StudentScoreDetailActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the listeners set on these views.
   */
  private View backView;

  private View cancelView;

  public StudentScoreDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CrossEditText.class);
    target.searchBarLayout = Utils.findRequiredViewAsType(source, R.id.search_bar_layout, "field 'searchBarLayout'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind so the local copy stays usable after the base binding finishes
    // unbinding.
    T target = this.target;

    super.unbind();
    target.recyclerViewMessageList = null;
    target.refreshLayout = null;
    target.etSearch = null;
    target.searchBarLayout = null;
    target.llSearch = null;

    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
