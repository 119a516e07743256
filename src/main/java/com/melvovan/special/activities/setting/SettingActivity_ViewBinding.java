/*
 * Binds the setting screen's layout views to fields of a SettingActivity and routes their taps
 * back to it. The constructor looks up each view by id in source, casts it to the field's type and
 * stores it on target. For clickable rows it also keeps the view in a private field and installs a
 * debouncing listener that calls target.onClick(v), or target.onViewClicked() for the test page
 * row. unbind() reverses this: it nulls every field it set on target, then detaches each listener
 * and drops the private references. The constructor must run first, and unbind() is meant to be
 * called once.
 */
package com.melvovan.special.activities.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Each clickable row is also kept here as a plain View so unbind() can remove its listener.
     * viewRunPermission and viewBack exist only here and have no matching field on the target.
     */
    private View viewLogout;
    private View viewUserProfile;
    private View viewRunSoundFrequency;
    private View viewAccountManagement;
    private View viewPrivateLetterPermission;
    private View viewFeedback;
    private View viewClearCache;
    private View viewAboutUs;
    private View viewRunReportCheating;
    private View viewChangeEnv;
    private View viewRunMapStyle;
    private View viewBindDevice;
    private View viewTestPage;
    private View viewModifyPassword;
    private View viewRunPermission;
    private View viewBack;

    /**
     * source must hold the inflated layout. Every lookup is required, so an id missing from source
     * makes the lookup throw and the binding is never completed. The description strings name the
     * field or method and appear only in that error message.
     */
    public SettingActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // These plain fields are found and cast in one step and get no listener.
        target.mToolbarText = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'mToolbarText'", CustomTextView.class);
        target.mVibrate = Utils.findRequiredViewAsType(source, R.id.setting_activity_mobile_vibrate, "field 'mVibrate'", Switch.class);
        target.screen_permission = Utils.findRequiredViewAsType(source, R.id.setting_activity_screen_permission, "field 'screen_permission'", Switch.class);
        target.runSoundSwitcher = Utils.findRequiredViewAsType(source, R.id.setting_activity_run_sound_switcher, "field 'runSoundSwitcher'", Switch.class);
        target.runSoundFrequencyTip = Utils.findRequiredViewAsType(source, R.id.run_sound_frequency_tip, "field 'runSoundFrequencyTip'", CustomTextView.class);

        // This one variable is reused for every clickable row. Each row is first found as a raw
        // View so the same reference can be cast for the target field, remembered for unbind() and
        // given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.setting_activity_logout, "field 'mLogout' and method 'onClick'");
        target.mLogout = Utils.castView(view, R.id.setting_activity_logout, "field 'mLogout'", CustomTextView.class);
        viewLogout = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a quick double tap on logout reaches onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is passed through so the shared onClick receives the row that was actually
                // tapped.
                target.onClick(v);
            }
        });

        target.mClearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'mClearCache'", CustomTextView.class);
        target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.ctv_cache_size, "field 'mCacheSize'", CustomTextView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.ctv_version, "field 'version'", CustomTextView.class);
        target.imgBindTelArrow = Utils.findRequiredViewAsType(source, R.id.img_bind_tel_arrow, "field 'imgBindTelArrow'", ImageView.class);

        // This row follows the same pattern with a RelativeLayout cast; castView throws if the
        // view with this id is of another type.
        view = Utils.findRequiredView(source, R.id.rl_user_profile, "field 'rlUserInfo' and method 'onClick'");
        target.rlUserInfo = Utils.castView(view, R.id.rl_user_profile, "field 'rlUserInfo'", RelativeLayout.class);
        viewUserProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // rlVibrate and rlPlayRunSound, and rlWechatPublic further down, are bound without
        // listeners, so this binding sends no taps on those rows to the activity.
        target.rlVibrate = Utils.findRequiredViewAsType(source, R.id.rl_vibrate, "field 'rlVibrate'", RelativeLayout.class);
        target.rlPlayRunSound = Utils.findRequiredViewAsType(source, R.id.rl_play_run_sound, "field 'rlPlayRunSound'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.rl_run_sound_frequency, "field 'rlRunSoundFrequency' and method 'onClick'");
        target.rlRunSoundFrequency = Utils.castView(view, R.id.rl_run_sound_frequency, "field 'rlRunSoundFrequency'", RelativeLayout.class);
        viewRunSoundFrequency = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_account_management, "field 'rlAccountManagement' and method 'onClick'");
        target.rlAccountManagement = Utils.castView(view, R.id.rl_account_management, "field 'rlAccountManagement'", RelativeLayout.class);
        viewAccountManagement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_private_letter_permission, "field 'rlPrivateLetterPermission' and method 'onClick'");
        target.rlPrivateLetterPermission = Utils.castView(view, R.id.rl_private_letter_permission, "field 'rlPrivateLetterPermission'", RelativeLayout.class);
        viewPrivateLetterPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.rlWechatPublic = Utils.findRequiredViewAsType(source, R.id.rl_wechat_public, "field 'rlWechatPublic'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
        target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onClick'");
        target.rlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onClick'");
        target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Divider lines need no cast and are stored as plain View; none of them gets a listener.
        target.divider4 = Utils.findRequiredView(source, R.id.view_divider_line4, "field 'divider4'");
        target.divider5 = Utils.findRequiredView(source, R.id.view_divider_line5, "field 'divider5'");
        target.divider6 = Utils.findRequiredView(source, R.id.view_divider_line6, "field 'divider6'");
        target.divider7 = Utils.findRequiredView(source, R.id.view_divider_line7, "field 'divider7'");
        target.divider8 = Utils.findRequiredView(source, R.id.view_divider_line8, "field 'divider8'");
        target.divider9 = Utils.findRequiredView(source, R.id.view_divider_line9, "field 'divider9'");
        target.divider_11 = Utils.findRequiredView(source, R.id.divider_11, "field 'divider_11'");
        target.soundFrequencyDivider = Utils.findRequiredView(source, R.id.view_sound_frequency_divider, "field 'soundFrequencyDivider'");

        // The clickable rows from here to the end are bound in the same three steps: cast into the
        // target field, remember the view, and attach a listener that forwards to onClick.
        view = Utils.findRequiredView(source, R.id.rl_run_report_cheating, "field 'mRlRunReportCheating' and method 'onClick'");
        target.mRlRunReportCheating = Utils.castView(view, R.id.rl_run_report_cheating, "field 'mRlRunReportCheating'", RelativeLayout.class);
        viewRunReportCheating = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mCtvEnv = Utils.findRequiredViewAsType(source, R.id.ctv_env, "field 'mCtvEnv'", CustomTextView.class);

        view = Utils.findRequiredView(source, R.id.rl_change_env, "field 'mRlChangeEnv' and method 'onClick'");
        target.mRlChangeEnv = Utils.castView(view, R.id.rl_change_env, "field 'mRlChangeEnv'", RelativeLayout.class);
        viewChangeEnv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The map style tip text is bound just before its row; only the row, not the text,
        // receives taps.
        target.mTvRunMapStyleTips = Utils.findRequiredViewAsType(source, R.id.tv_run_map_style_tips, "field 'mTvRunMapStyleTips'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_run_map_style, "field 'mRlRunMapStyle' and method 'onClick'");
        target.mRlRunMapStyle = Utils.castView(view, R.id.rl_run_map_style, "field 'mRlRunMapStyle'", RelativeLayout.class);
        viewRunMapStyle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_bind_device, "field 'mRlBindDevice' and method 'onClick'");
        target.mRlBindDevice = Utils.castView(view, R.id.rl_bind_device, "field 'mRlBindDevice'", RelativeLayout.class);
        viewBindDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Unlike every other row, the test page calls onViewClicked() with no argument, so the
        // tapped view is not passed on.
        view = Utils.findRequiredView(source, R.id.rl_test_page, "field 'rlTestPage' and method 'onViewClicked'");
        target.rlTestPage = Utils.castView(view, R.id.rl_test_page, "field 'rlTestPage'", RelativeLayout.class);
        viewTestPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_modify_password, "field 'rlModifyPassword' and method 'onClick'");
        target.rlModifyPassword = Utils.castView(view, R.id.rl_modify_password, "field 'rlModifyPassword'", RelativeLayout.class);
        viewModifyPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The run permission row and the back arrow are bound for their taps only. No target field
        // is written, so the private field is the only reference this binding keeps to them.
        view = Utils.findRequiredView(source, R.id.rl_run_permission, "method 'onClick'");
        viewRunPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The back arrow shares the same onClick entry point as the setting rows.
                target.onClick(v);
            }
        });
    }

    /**
     * After this runs, the private view fields are null, so a second call would throw
     * NullPointerException at viewLogout.
     */
    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind() so the fields below are cleared
        // through this reference, whatever the parent does to its own.
        T target = this.target;
        super.unbind();

        // Every target field set in the constructor is nulled, so the activity holds no views
        // after unbinding. The run permission row and back arrow were never stored on target and
        // so are not listed here.
        target.mToolbarText = null;
        target.mVibrate = null;
        target.screen_permission = null;
        target.runSoundSwitcher = null;
        target.runSoundFrequencyTip = null;
        target.mLogout = null;
        target.mClearCache = null;
        target.mCacheSize = null;
        target.version = null;
        target.imgBindTelArrow = null;
        target.rlUserInfo = null;
        target.rlVibrate = null;
        target.rlPlayRunSound = null;
        target.rlRunSoundFrequency = null;
        target.rlAccountManagement = null;
        target.rlPrivateLetterPermission = null;
        target.rlWechatPublic = null;
        target.rlFeedback = null;
        target.rlClearCache = null;
        target.rlAboutUs = null;
        target.divider4 = null;
        target.divider5 = null;
        target.divider6 = null;
        target.divider7 = null;
        target.divider8 = null;
        target.divider9 = null;
        target.divider_11 = null;
        target.soundFrequencyDivider = null;
        target.mRlRunReportCheating = null;
        target.mCtvEnv = null;
        target.mRlChangeEnv = null;
        target.mTvRunMapStyleTips = null;
        target.mRlRunMapStyle = null;
        target.mRlBindDevice = null;
        target.rlTestPage = null;
        target.rlModifyPassword = null;

        // Listeners are removed before the references are dropped. Each anonymous listener
        // captures target, so a view that outlived the binding would otherwise still call into the
        // activity.
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewUserProfile.setOnClickListener(null);
        viewUserProfile = null;
        viewRunSoundFrequency.setOnClickListener(null);
        viewRunSoundFrequency = null;
        viewAccountManagement.setOnClickListener(null);
        viewAccountManagement = null;
        viewPrivateLetterPermission.setOnClickListener(null);
        viewPrivateLetterPermission = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewRunReportCheating.setOnClickListener(null);
        viewRunReportCheating = null;
        viewChangeEnv.setOnClickListener(null);
        viewChangeEnv = null;
        viewRunMapStyle.setOnClickListener(null);
        viewRunMapStyle = null;
        viewBindDevice.setOnClickListener(null);
        viewBindDevice = null;
        viewTestPage.setOnClickListener(null);
        viewTestPage = null;
        viewModifyPassword.setOnClickListener(null);
        viewModifyPassword = null;
        viewRunPermission.setOnClickListener(null);
        viewRunPermission = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
