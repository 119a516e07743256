/*
 * Connects the detail activity's views and clicks: the constructor looks up the recycler view, the
 * refresh layout and the join button by id and sends join and back taps through debouncing
 * listeners to onViewClicked. unbind runs the base unbind, then clears those fields and the
 * listeners.
 */
package com.melvovan.special.activities.teacher_club_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeacherClubDetailActivity_ViewBinding<T extends TeacherClubDetailActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * The clicked views are kept here only so that unbind can remove their listeners.
   */
  private View viewJoinClub;

  private View viewBack;

  public TeacherClubDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_join_club, "field 'mTvJoinClub' and method 'onViewClicked'");
    target.mTvJoinClub = Utils.castView(view, R.id.tv_join_club, "field 'mTvJoinClub'", TextView.class);
    viewJoinClub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
     target.onViewClicked(v);
      }
    });
    // The back image is looked up only for its click and is not stored in any field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
     target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mTvJoinClub = null;

    viewJoinClub.setOnClickListener(null);
    viewJoinClub = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
