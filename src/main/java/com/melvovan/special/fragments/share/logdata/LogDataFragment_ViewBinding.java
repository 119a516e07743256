/*
 * ButterKnife binding that connects LogDataFragment's annotated fields and click handler to views
 * in an inflated layout. The constructor looks up each view by id, casts it to the field's type
 * and assigns it into the fragment. It then wires the switch button to onViewClicked through a
 * debouncing listener. unbind reverses all of this: it nulls each field, removes the listener and
 * drops the target, and any later unbind call throws.
 */
package com.melvovan.special.fragments.share.logdata;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.imageview.RoundedImageView;
import com.melvovan.special.widget.textview.DataTextView;

public class LogDataFragment_ViewBinding<T extends LogDataFragment> implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewSwitchLogDataBg;

  /**
   * Utils.findRequiredViewAsType throws an IllegalStateException naming the field when the id is
   * missing from source, so binding fails at once and leaves no null field behind.
   */
  public LogDataFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvLogDataImg = Utils.findRequiredViewAsType(source, R.id.iv_log_data_img, "field 'mIvLogDataImg'", RoundedImageView.class);
    target.mIvUserLogDataRightLog = Utils.findRequiredViewAsType(source, R.id.iv_user_log_data_right_log, "field 'mIvUserLogDataRightLog'", ImageView.class);
    target.mIvUserLogDataAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_log_data_avatar, "field 'mIvUserLogDataAvatar'", ImageView.class);
    target.mTvUserLogDataNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_log_data_nickname, "field 'mTvUserLogDataNickname'", TextView.class);
    target.mTvUserLogDataSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_user_log_data_school_name, "field 'mTvUserLogDataSchoolName'", TextView.class);
    target.mTvLogNumValue = Utils.findRequiredViewAsType(source, R.id.tv_log_num_value, "field 'mTvLogNumValue'", DataTextView.class);
    target.mTvLogNumOrCalorieTip = Utils.findRequiredViewAsType(source, R.id.tv_log_num_or_calorie_tip, "field 'mTvLogNumOrCalorieTip'", TextView.class);
    target.mRlLogNum = Utils.findRequiredViewAsType(source, R.id.rl_log_num, "field 'mRlLogNum'", RelativeLayout.class);
    target.mTvLogDataDistance = Utils.findRequiredViewAsType(source, R.id.tv_log_data_distance, "field 'mTvLogDataDistance'", DataTextView.class);
    target.mRlDuration = Utils.findRequiredViewAsType(source, R.id.rl_duration, "field 'mRlDuration'", RelativeLayout.class);
    target.mWhiteDivider = Utils.findRequiredView(source, R.id.white_divider, "field 'mWhiteDivider'");
    target.mTvUserLogDataSlogan = Utils.findRequiredViewAsType(source, R.id.tv_user_log_data_slogan, "field 'mTvUserLogDataSlogan'", DataTextView.class);
    target.mRlRunData = Utils.findRequiredViewAsType(source, R.id.rl_run_data, "field 'mRlRunData'", RelativeLayout.class);
    target.mRlUserLogDataBg = Utils.findRequiredViewAsType(source, R.id.rl_user_log_data_bg, "field 'mRlUserLogDataBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_log_data_bg, "method 'onViewClicked'");
    viewSwitchLogDataBg = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession before it calls
    // onViewClicked, which applies its own rapid-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Call at most once; the fields are nulled so the fragment no longer holds the views, and the
   * listener is removed so the view no longer holds the fragment.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLogDataImg = null;
    target.mIvUserLogDataRightLog = null;
    target.mIvUserLogDataAvatar = null;
    target.mTvUserLogDataNickname = null;
    target.mTvUserLogDataSchoolName = null;
    target.mTvLogNumValue = null;
    target.mTvLogNumOrCalorieTip = null;
    target.mRlLogNum = null;
    target.mTvLogDataDistance = null;
    target.mRlDuration = null;
    target.mWhiteDivider = null;
    target.mTvUserLogDataSlogan = null;
    target.mRlRunData = null;
    target.mRlUserLogDataBg = null;

    viewSwitchLogDataBg.setOnClickListener(null);
    viewSwitchLogDataBg = null;

    this.target = null;
  }
}
