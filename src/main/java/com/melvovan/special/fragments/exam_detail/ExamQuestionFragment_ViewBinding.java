/*
 * Binds the fragment's annotated view fields by id and wires the submit button to onViewClicked.
 * The constructor looks up each required view in the source tree and fails if one is absent or has
 * the wrong type. unbind clears those fields and the click listener, and it may run only once.
 */
package com.melvovan.special.fragments.exam_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

/**
 * Desc 在线考试fragment的绑定
 */
public class ExamQuestionFragment_ViewBinding<T extends ExamQuestionFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field has been cleared.
   */
  private View viewSubmitMultiAnswer;

  public ExamQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'mTvShow'", TextView.class);
    target.mTvShowRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_show_right_answer, "field 'mTvShowRightAnswer'", TextView.class);
    target.mTvShowAnswerDescription = Utils.findRequiredViewAsType(source, R.id.tv_show_answer_description, "field 'mTvShowAnswerDescription'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mRecyclerOption = Utils.findRequiredViewAsType(source, R.id.recycler_option, "field 'mRecyclerOption'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_submit_multi_answer, "field 'mTvSubmitMultiAnswer' and method 'onViewClicked'");
    target.mTvSubmitMultiAnswer = Utils.castView(view, R.id.tv_submit_multi_answer, "field 'mTvSubmitMultiAnswer'", TextView.class);
    viewSubmitMultiAnswer = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the first one is handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLlAnswerArea = Utils.findRequiredViewAsType(source, R.id.ll_answer_area, "field 'mLlAnswerArea'", LinearLayout.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.viewStubLayout = Utils.findRequiredViewAsType(source, R.id.viewStub_layout, "field 'viewStubLayout'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvShow = null;
    target.mTvShowRightAnswer = null;
    target.mTvShowAnswerDescription = null;
    target.mDivider = null;
    target.mRecyclerOption = null;
    target.mTvSubmitMultiAnswer = null;
    target.mLlAnswerArea = null;
    target.tvBankName = null;
    target.viewStubLayout = null;

    // The listener is removed through the saved view, since the fragment's own field is already
    // null at this point.
    viewSubmitMultiAnswer.setOnClickListener(null);
    viewSubmitMultiAnswer = null;

    // Clearing target releases the fragment and marks this binding as used up.
    this.target = null;
  }
}
