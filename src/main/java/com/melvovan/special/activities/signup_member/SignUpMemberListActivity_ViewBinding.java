/*
 * Connects the activity's annotated fields to views in the inflated layout, and routes clicks on
 * the toolbar's right text, the finish-sign text and the finish-sign bar to onViewClicked. The
 * constructor looks up each required view, failing with the quoted field description if one is
 * missing, and keeps the three clickable views so that unbind() can detach their listeners.
 * unbind() nulls every field it set; the activity's null checks on mTvFinishSign, mRlFinishSign
 * and refreshLayout guard against this.
 */
package com.melvovan.special.activities.signup_member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignUpMemberListActivity_ViewBinding<T extends SignUpMemberListActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Held only so that unbind() can remove the listener installed on this view.
   */
  private View toolBarTextRightView;

  private View finishSignTextView;

  private View finishSignLayoutView;

  public SignUpMemberListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'default_tool_bar_text_right' and method 'onViewClicked'");
    target.default_tool_bar_text_right = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'default_tool_bar_text_right'", TextView.class);
    toolBarTextRightView = view;
    // DebouncingOnClickListener collapses clicks that arrive in quick succession into a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_sign, "field 'mTvFinishSign' and method 'onViewClicked'");
    target.mTvFinishSign = Utils.castView(view, R.id.tv_finish_sign, "field 'mTvFinishSign'", TextView.class);
    finishSignTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finish_sign, "field 'mRlFinishSign' and method 'onViewClicked'");
    target.mRlFinishSign = Utils.castView(view, R.id.rl_finish_sign, "field 'mRlFinishSign'", RelativeLayout.class);
    finishSignLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", CrossEditText.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so the fields can still be cleared
    // whatever the parent does with its own reference.
    T target = this.target;
    super.unbind();

    target.recyclerViewMessageList = null;
    target.refreshLayout = null;
    target.default_tool_bar_text_right = null;
    target.mTvFinishSign = null;
    target.mRlFinishSign = null;
    target.mEtSearch = null;

    toolBarTextRightView.setOnClickListener(null);
    toolBarTextRightView = null;
    finishSignTextView.setOnClickListener(null);
    finishSignTextView = null;
    finishSignLayoutView.setOnClickListener(null);
    finishSignLayoutView = null;
  }
}
