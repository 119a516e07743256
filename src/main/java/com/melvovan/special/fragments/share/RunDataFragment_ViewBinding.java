/*
 * Binds the 22 views of RunDataFragment's share layout to its fields and clears them on unbind.
 * Each lookup fails if its id is missing from the inflated layout or its view has a different
 * type, so the layout must contain every one of them with the type given here.
 */
package com.melvovan.special.fragments.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.FixRelativeLayout;
import com.melvovan.special.widget.imageview.RoundedImageView;
import com.melvovan.special.widget.textview.DataTextView;

public class RunDataFragment_ViewBinding<T extends RunDataFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the target so that unbind can later null out the same fields. The lookups search within
   * source, the view inflated for the fragment.
   */
  public RunDataFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The run picture must be a RoundedImageView, and the distance, speed, chronometer and
    // log-number values must be DataTextView. The plain TextView and ImageView fields accept those
    // base types.
    target.mIvRunDataImg = Utils.findRequiredViewAsType(source, R.id.iv_run_data_img, "field 'mIvRunDataImg'", RoundedImageView.class);
    target.mIvUserRunDataRightLog = Utils.findRequiredViewAsType(source, R.id.iv_user_run_data_right_log, "field 'mIvUserRunDataRightLog'", ImageView.class);
    target.mIvAppLogo = Utils.findRequiredViewAsType(source, R.id.iv_app_logo, "field 'mIvAppLogo'", ImageView.class);
    target.mTvUserRunDayCount = Utils.findRequiredViewAsType(source, R.id.tv_user_run_day_count, "field 'mTvUserRunDayCount'", TextView.class);
    target.mTvUserRunDataTime = Utils.findRequiredViewAsType(source, R.id.tv_user_run_data_time, "field 'mTvUserRunDataTime'", TextView.class);
    target.mTvDistanceValue = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'mTvDistanceValue'", DataTextView.class);
    target.mTvDistanceTip = Utils.findRequiredViewAsType(source, R.id.tv_distance_tip, "field 'mTvDistanceTip'", TextView.class);
    target.mTvSpeedValue = Utils.findRequiredViewAsType(source, R.id.tv_speed_value, "field 'mTvSpeedValue'", DataTextView.class);
    target.mTvSpeedTip = Utils.findRequiredViewAsType(source, R.id.tv_speed_tip, "field 'mTvSpeedTip'", TextView.class);
    // The speed, duration and log-number rows are each bound as a RelativeLayout.
    target.mRlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'mRlSpeed'", RelativeLayout.class);
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", DataTextView.class);
    target.mTvDurationTip = Utils.findRequiredViewAsType(source, R.id.tv_duration_tip, "field 'mTvDurationTip'", TextView.class);
    target.mRlDuration = Utils.findRequiredViewAsType(source, R.id.rl_duration, "field 'mRlDuration'", RelativeLayout.class);
    target.mTvLogNumValue = Utils.findRequiredViewAsType(source, R.id.tv_log_num_value, "field 'mTvLogNumValue'", DataTextView.class);
    target.mTvLogNumOrCalorieTip = Utils.findRequiredViewAsType(source, R.id.tv_log_num_or_calorie_tip, "field 'mTvLogNumOrCalorieTip'", TextView.class);
    target.mRlLogNum = Utils.findRequiredViewAsType(source, R.id.rl_log_num, "field 'mRlLogNum'", RelativeLayout.class);
    // mLlDurationDistance is bound as a RelativeLayout, so the view with id ll_duration_distance
    // must be a RelativeLayout.
    target.mLlDurationDistance = Utils.findRequiredViewAsType(source, R.id.ll_duration_distance, "field 'mLlDurationDistance'", RelativeLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mIvUserRunDataAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_run_data_avatar, "field 'mIvUserRunDataAvatar'", ImageView.class);
    target.mTvUserRunDataNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_run_data_nickname, "field 'mTvUserRunDataNickname'", TextView.class);
    target.mTvUserRunDataSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_user_run_data_school_name, "field 'mTvUserRunDataSchoolName'", TextView.class);
    // The background container must be a FixRelativeLayout.
    target.mRlUserRunDataBg = Utils.findRequiredViewAsType(source, R.id.rl_user_run_data_bg, "field 'mRlUserRunDataBg'", FixRelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws. RunDataFragment avoids this by nulling its
    // unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvRunDataImg = null;
    target.mIvUserRunDataRightLog = null;
    target.mIvAppLogo = null;
    target.mTvUserRunDayCount = null;
    target.mTvUserRunDataTime = null;
    target.mTvDistanceValue = null;
    target.mTvDistanceTip = null;
    target.mTvSpeedValue = null;
    target.mTvSpeedTip = null;
    target.mRlSpeed = null;
    target.mChronometer = null;
    target.mTvDurationTip = null;
    target.mRlDuration = null;
    target.mTvLogNumValue = null;
    target.mTvLogNumOrCalorieTip = null;
    target.mRlLogNum = null;
    target.mLlDurationDistance = null;
    target.mRlBottom = null;
    target.mIvUserRunDataAvatar = null;
    target.mTvUserRunDataNickname = null;
    target.mTvUserRunDataSchoolName = null;
    target.mRlUserRunDataBg = null;

    // Clearing target last is what lets the next unbind detect the repeat.
    this.target = null;
  }
}
