/*
 * Connects SplashActivity's eight view fields to their layout ids when it is constructed, and
 * forwards clicks on the skip label and the ad image to onViewClicked through debounced listeners.
 * It keeps those two views so that unbind can detach their listeners; unbind then nulls every
 * field, and a second call throws IllegalStateException.
 */
package com.melvovan.special.activities.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.video.FullScreenVideoView;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;

    private View viewTvTime;

    private View viewIvSchoolAdImg;

    public SplashActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mIvSchoolLogo = Utils.findRequiredViewAsType(source, R.id.iv_school_logo, "field 'mIvSchoolLogo'", ImageView.class);
        target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", FullScreenVideoView.class);
        View view;
        // The description text appears in the exception thrown when the id is missing, so a layout
        // without tv_time fails here at bind time.
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        viewTvTime = view;
        // The debounced listener drops a second click that arrives in the same frame, so one tap
        // cannot trigger the skip twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_school_ad_img, "field 'ivSchoolAdImg' and method 'onViewClicked'");
        target.ivSchoolAdImg = Utils.castView(view, R.id.iv_school_ad_img, "field 'ivSchoolAdImg'", ImageView.class);
        viewIvSchoolAdImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llSplash = Utils.findRequiredViewAsType(source, R.id.ll_splash, "field 'llSplash'", LinearLayout.class);
        target.rlDivider = Utils.findRequiredViewAsType(source, R.id.rl_divider, "field 'rlDivider'", RelativeLayout.class);
        target.tvPlatformName = Utils.findRequiredViewAsType(source, R.id.tv_platform_name, "field 'tvPlatformName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end, so this check rejects any repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvSchoolLogo = null;
        target.mTvSchoolName = null;
        target.mVideoView = null;
        target.tvTime = null;
        target.ivSchoolAdImg = null;
        target.llSplash = null;
        target.rlDivider = null;
        target.tvPlatformName = null;

        // The listeners are detached so the views no longer point back to an activity that has
        // been unbound.
        viewTvTime.setOnClickListener(null);
        viewTvTime = null;
        viewIvSchoolAdImg.setOnClickListener(null);
        viewIvSchoolAdImg = null;

        this.target = null;
    }
}
