/*
 * Binds the exam question screen's views into an ExamQuestionActivity and wires four clickable
 * views to its onViewClicked. This comes on top of what LoadActivity_ViewBinding binds. The
 * constructor looks up each view by id in source; if a required view is missing, the ButterKnife
 * lookup throws, and the quoted description appears in the message. unbind() clears every field
 * set on the target and detaches the four click listeners, which is why this binding keeps those
 * views in its own fields.
 */
package com.melvovan.special.activities.onlineexam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CountdownTextView;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class ExamQuestionActivity_ViewBinding<T extends ExamQuestionActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Held only so unbind() can remove the listener; submitView, backView and rightView serve the
   * same purpose.
   */
  private View chooseCountView;

  private View submitView;

  private View backView;

  private View rightView;

  public ExamQuestionActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRvp = Utils.findRequiredViewAsType(source, R.id.rvp, "field 'mRvp'", MainViewPager.class);
    // Reused for each clickable view: it is looked up untyped, cast to its field type, saved for
    // unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_choose_count, "field 'mTvChooseCount' and method 'onViewClicked'");
    // castView checks the class separately, so a wrong view type is reported against the field
    // description and not the method.
    target.mTvChooseCount = Utils.castView(view, R.id.tv_choose_count, "field 'mTvChooseCount'", TextView.class);
    chooseCountView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the current one is
    // handled, then forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPublishStatus = Utils.findRequiredViewAsType(source, R.id.tv_publish_status, "field 'mTvPublishStatus'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    target.mRlPublishScore = Utils.findRequiredViewAsType(source, R.id.rl_publish_score, "field 'mRlPublishScore'", RelativeLayout.class);
    target.mTvScoreTip = Utils.findRequiredViewAsType(source, R.id.tv_score_tip, "field 'mTvScoreTip'", TextView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
    target.mRlCountLayout = Utils.findRequiredViewAsType(source, R.id.rl_count_layout, "field 'mRlCountLayout'", RelativeLayout.class);
    // mTvTitle is bound as a CountdownTextView, so the view with this id must be that widget type
    // or the lookup fails.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CountdownTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRightCount = Utils.findRequiredViewAsType(source, R.id.tv_right_count, "field 'mTvRightCount'", TextView.class);
    target.mTvErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_error_count, "field 'mTvErrorCount'", TextView.class);
    target.mLlSimulate = Utils.findRequiredViewAsType(source, R.id.ll_simulate, "field 'mLlSimulate'", LinearLayout.class);
    target.tvLeftCount = Utils.findRequiredViewAsType(source, R.id.tv_left_count, "field 'tvLeftCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind(), so the fields below are cleared through a local reference to
    // the same target.
    T target = this.target;
    super.unbind();

    target.mRvp = null;
    target.mTvChooseCount = null;
    target.mDivider = null;
    target.mViewMask = null;
    target.mTvSubmit = null;
    target.mTvPublishStatus = null;
    target.mTvPublishTime = null;
    target.mRlPublishScore = null;
    target.mTvScoreTip = null;
    target.mLlTitle = null;
    target.mDividerTop = null;
    target.mRlCountLayout = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mTvRightCount = null;
    target.mTvErrorCount = null;
    target.mLlSimulate = null;
    target.tvLeftCount = null;
    target.tvRight = null;

    // Each anonymous listener captures the final target, so a listener left on a view would keep
    // the activity reachable.
    chooseCountView.setOnClickListener(null);
    chooseCountView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
