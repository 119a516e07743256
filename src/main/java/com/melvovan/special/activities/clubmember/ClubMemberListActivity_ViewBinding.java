/*
 * Connects ClubMemberListActivity to its layout: each annotated field is looked up by id in the
 * source view and cast to its type, and the tv_search, back and right toolbar views get click
 * listeners that all forward to onViewClicked, which tells them apart by id. The clicked views are
 * kept in fields so unbind can detach their listeners and clear the activity's view fields after
 * the base binding is undone.
 */
package com.melvovan.special.activities.clubmember;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubMemberListActivity_ViewBinding<T extends ClubMemberListActivity> extends LoadActivity_ViewBinding<T> {


  public ClubMemberListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", CrossEditText.class);
    target.mLlInputRange = Utils.findRequiredViewAsType(source, R.id.ll_input_range, "field 'mLlInputRange'", LinearLayout.class);
    target.mSearchBarLayout = Utils.findRequiredViewAsType(source, R.id.search_bar_layout, "field 'mSearchBarLayout'", LinearLayout.class);
    // tv_search serves both as the mTvSearch field and as a click target, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    // DebouncingOnClickListener drops further clicks that arrive before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "method 'onViewClicked'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View viewTvSearch;
  private View viewBack;
  private View viewRight;

  @Override
  public void unbind() {
    // The target is read before super.unbind, which may clear the base binding's own reference to
    // it.
    ClubMemberListActivity target = (ClubMemberListActivity) this.target;
    super.unbind();

    target.recyclerViewMessageList = null;
    target.refreshLayout = null;
    target.mEtSearch = null;
    target.mLlInputRange = null;
    target.mSearchBarLayout = null;
    target.mTvSearch = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
