/*
 * Renders a run summary for sharing. It shows the user's avatar, nickname and school, the run
 * picture, the day count, distance, pace, duration and start time, and either a calorie estimate
 * or a log count. The ShareInfo comes from the "share_info" argument read in onCreate.
 * showShareData fills the bound views and runs from onActivityCreated and again from startLoading;
 * with no ShareInfo it only shows the content container. The static dataShown flag is cleared when
 * a view is created and set once the data has been written.
 */
package com.melvovan.special.fragments.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.NumberFormatUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.FixRelativeLayout;
import com.melvovan.special.widget.imageview.RoundedImageView;
import com.melvovan.special.widget.textview.DataTextView;

import java.io.File;

/**
 * Description: 运动数据分享
 */
public class RunDataFragment extends LoadFragment {

    @BindView(R.id.iv_run_data_img)
    RoundedImageView mIvRunDataImg;
    @BindView(R.id.iv_user_run_data_right_log)
    ImageView mIvUserRunDataRightLog;
    @BindView(R.id.iv_app_logo)
    ImageView mIvAppLogo;
    @BindView(R.id.tv_user_run_day_count)
    TextView mTvUserRunDayCount;
    @BindView(R.id.tv_user_run_data_time)
    TextView mTvUserRunDataTime;
    @BindView(R.id.tv_distance_value)
    DataTextView mTvDistanceValue;
    @BindView(R.id.tv_distance_tip)
    TextView mTvDistanceTip;
    @BindView(R.id.tv_speed_value)
    DataTextView mTvSpeedValue;
    @BindView(R.id.tv_speed_tip)
    TextView mTvSpeedTip;
    @BindView(R.id.rl_speed)
    RelativeLayout mRlSpeed;
    @BindView(R.id.chronometer)
    DataTextView mChronometer;
    @BindView(R.id.tv_duration_tip)
    TextView mTvDurationTip;
    @BindView(R.id.rl_duration)
    RelativeLayout mRlDuration;
    @BindView(R.id.tv_log_num_value)
    DataTextView mTvLogNumValue;
    @BindView(R.id.tv_log_num_or_calorie_tip)
    TextView mTvLogNumOrCalorieTip;
    @BindView(R.id.rl_log_num)
    RelativeLayout mRlLogNum;
    @BindView(R.id.ll_duration_distance)
    RelativeLayout mLlDurationDistance;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.iv_user_run_data_avatar)
    ImageView mIvUserRunDataAvatar;
    @BindView(R.id.tv_user_run_data_nickname)
    TextView mTvUserRunDataNickname;
    @BindView(R.id.tv_user_run_data_school_name)
    TextView mTvUserRunDataSchoolName;
    @BindView(R.id.rl_user_run_data_bg)
    FixRelativeLayout mRlUserRunDataBg;

    /**
     * Set in onCreateView and cleared in onDestroyView, so unbind runs at most once per view.
     */
    Unbinder unbinder;

    private ShareInfo shareInfo;
    /**
     * Static, so it is shared by all instances. It is set to true after data is shown and reset
     * when a new view is created.
     */
    public static boolean dataShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reset before the new view is built, so dataShown stays false until showShareData
        // completes for this view. Because the flag is static, this also resets it for every other
        // instance.
        dataShown = false;
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_run_data_layout);
        getTitleBarHelper().init();
        showContent();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public static RunDataFragment newInstance(Bundle args) {
        RunDataFragment fragment = new RunDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments shareInfo stays null, and showShareData later only shows the content.
        if (bundle == null) {
            showContent();
        } else {
            shareInfo = bundle.getParcelable("share_info");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showShareData writes to the views bound in onCreateView, so it runs only once the
        // fragment is attached.
        if (isAdded()) {
            showShareData();
        }
    }

    private void showShareData() {
        if (shareInfo == null) {
            showContent();
        } else {

            // Falls back to the default avatar drawable when no avatar URL is stored. Nickname and
            // school name keep the layout's text when they are empty.
            String avatar_url = AppPrefs.getUserAvatarUrl();
            if (StringUtils.isNotEmpty(avatar_url)) {
                ImageLoader.displayAvatar(avatar_url, mIvUserRunDataAvatar);
            } else {
                mIvUserRunDataAvatar.setImageResource(R.drawable.default_circular_pic);
            }

            String nickname = AppPrefs.getUserNickname();
            if (StringUtils.isNotEmpty(nickname)) {
                mTvUserRunDataNickname.setText(nickname);
            }

            UserDetails userDetails = UserState.getInstance().getUserDetails();
            if (userDetails != null && StringUtils.isNotEmpty(userDetails.getSchool_name())) {
                mTvUserRunDataSchoolName.setText(userDetails.getSchool_name());
            }


            if (StringUtils.isNotEmpty(shareInfo.share_pic)) {
                ImageLoader.displayFile(new File(shareInfo.share_pic), mIvRunDataImg);
            }
            // The text is the go_on_running_with_me string, then run_days, then a literal suffix.
            mTvUserRunDayCount.setText(activity.getString(R.string.go_on_running_with_me) + shareInfo.run_days + "天了");
            // Distance and time default to 0 and stay 0 when the string is empty or does not
            // parse. The distance, pace, calorie and duration still render in that case.
            float running_distance = 0;
            try {
                if (StringUtils.isNotEmpty(shareInfo.running_distance)) {
                    running_distance = Float.valueOf(shareInfo.running_distance);
                }
            } catch (NumberFormatException e) {
            }

            long running_time = 0;
            try {
                if (StringUtils.isNotEmpty(shareInfo.running_time)) {
                    running_time = Long.valueOf(shareInfo.running_time);
                }
            } catch (NumberFormatException e) {
            }
            // showType picks the fourth figure. With 2 it estimates calories as 60 × distance ×
            // 1.036, so a distance of 5 gives 310.8. With 1 it shows log_num. Any other value
            // leaves the tip and value as the layout has them.
            if (shareInfo.showType == 2) {
                mTvLogNumOrCalorieTip.setText(getString(R.string.calorie));
                float calorie = 60 * running_distance * 1.036f;
                mTvLogNumValue.setText("" + NumberFormatUtils.formatOneDecimal(calorie));
            } else if (shareInfo.showType == 1) {
                mTvLogNumOrCalorieTip.setText(getString(R.string.log_num));
                mTvLogNumValue.setText(shareInfo.log_num + "");
            }

            mTvDistanceValue.setText(NumberFormatUtils.formatTwoDecimal(running_distance));

            // The pace view is left unchanged when formatPace returns nothing usable.
            String speed = MapUtils.formatPace(running_distance, running_time);
            if (StringUtils.isNotEmpty(speed)) {
                mTvSpeedValue.setText(speed);
            }
            // startTime is in seconds. Multiplying by the long 1000L gives milliseconds as a long,
            // so 1500000000 becomes 1500000000000 without int overflow.
            mTvUserRunDataTime.setText(getString(R.string.app_name) + " · " + DateUtils.formatDate(shareInfo.startTime * 1000L, "MM月dd日 HH:mm"));
            mChronometer.setText(DateUtils.formatDuration(running_time));
            dataShown = true;
        }
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        showFailed();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        showFailed();
    }

    @Override
    public void startLoading() {
        super.startLoading();
        showShareData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
