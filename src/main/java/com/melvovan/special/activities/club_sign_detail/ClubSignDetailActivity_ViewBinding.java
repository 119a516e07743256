/*
 * Connects ClubSignDetailActivity's annotated fields and its back-button handlers to views in the
 * inflated layout, and undoes this on unbind. The constructor looks up each required view by id
 * and fails with the quoted field name if the view is absent. It then installs a single debounced
 * click listener on the back view. unbind clears every bound field and that listener, so the
 * activity must not touch these views afterwards.
 */
package com.melvovan.special.activities.club_sign_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class ClubSignDetailActivity_ViewBinding<T extends ClubSignDetailActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  public ClubSignDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", MaterialCalendarView.class);
    target.mTvLogSignTypeName = Utils.findRequiredViewAsType(source, R.id.tv_log_sign_type_name, "field 'mTvLogSignTypeName'", TextView.class);
    target.mTvLogSignCount = Utils.findRequiredViewAsType(source, R.id.tv_log_sign_count, "field 'mTvLogSignCount'", TextView.class);
    target.mTvLogSignLocationContent = Utils.findRequiredViewAsType(source, R.id.tv_log_sign_location_content, "field 'mTvLogSignLocationContent'", TextView.class);
    target.mTvLogSignTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_log_sign_time_content, "field 'mTvLogSignTimeContent'", TextView.class);
    target.mLlLogSignContent = Utils.findRequiredViewAsType(source, R.id.ll_log_sign_content, "field 'mLlLogSignContent'", LinearLayout.class);
    target.mLoadNoDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_data_layout, "field 'mLoadNoDataLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    // Both onViewClicked overloads are bound to this one view, so a click runs the no-argument one
    // first and then the one that takes the view.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked' and method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind runs, and the fields are cleared through
    // that local.
    T target = this.target;
    super.unbind();

    target.mCalendarView = null;
    target.mTvLogSignTypeName = null;
    target.mTvLogSignCount = null;
    target.mTvLogSignLocationContent = null;
    target.mTvLogSignTimeContent = null;
    target.mLlLogSignContent = null;
    target.mLoadNoDataLayout = null;
    target.tvTitle = null;
    target.msg = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
