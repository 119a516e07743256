/*
 * Binds LinkGradeActivity's fields to views in the layout and routes clicks on five views to its
 * single onClick method, which switches on the view id. DebouncingOnClickListener wraps every
 * handler so rapid repeat taps are dropped. Each clickable view is also kept in a field of this
 * class so unbind() can detach its listener. unbind() nulls both the activity's bound fields and
 * these stored views.
 */
package com.melvovan.special.activities.linkgrade;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

import swipe.SwipeMenuRecyclerView;

public class LinkGradeActivity_ViewBinding<T extends LinkGradeActivity> extends LoadActivity_ViewBinding<T> {
  private View tvLinkGradeView;

  private View tvStopCurrentTestView;

  private View backImageView;

  private View searchView;

  private View textRightView;

  public LinkGradeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws when the id is missing, using the given description. castView then
    // checks the view is a TextView, and the same view also receives the click listener.
    target.tvLinkGrade = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_link_grade, "field 'tvLinkGrade' and method 'onClick'"), R.id.tv_link_grade, "field 'tvLinkGrade'", TextView.class);
    tvLinkGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and typed in one step.
    target.mMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.tvWaitingForLinkCount = Utils.findRequiredViewAsType(source, R.id.tv_not_test_count, "field 'tvWaitingForLinkCount'", TextView.class);
    target.tvStopCurrentTest = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_stop_current_test, "field 'tvStopCurrentTest' and method 'onClick'"), R.id.tv_stop_current_test, "field 'tvStopCurrentTest'", TextView.class);
    tvStopCurrentTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    // Back, search and the right toolbar text are bound only for clicks and not stored on the
    // activity, so only the fields here keep them for unbind.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onClick'");
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvLinkGrade = null;
    target.mMenuRecyclerView = null;
    target.tvWaitingForLinkCount = null;
    target.tvStopCurrentTest = null;
    target.rlEmpty = null;

    // Removing each listener stops the views from calling onClick on the activity once it is
    // unbound.
    tvLinkGradeView.setOnClickListener(null);
    tvLinkGradeView = null;
    tvStopCurrentTestView.setOnClickListener(null);
    tvStopCurrentTestView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
  }
}
