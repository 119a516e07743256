/*
 * Binds TrackDataFragment's three view fields to views in its layout, and fails if any id is
 * missing or has another type. unbind clears the fields and drops the target.
 */
package com.melvovan.special.fragments.share;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.FixRelativeLayout;
import com.melvovan.special.widget.imageview.RoundedImageView;

public class TrackDataFragment_ViewBinding<T extends TrackDataFragment> implements Unbinder {
    protected T target;

    public TrackDataFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvTrackDataImg = Utils.findRequiredViewAsType(source, R.id.iv_track_data_img, "field 'mIvTrackDataImg'", RoundedImageView.class);
        target.mIvUserTrackDataRightLog = Utils.findRequiredViewAsType(source, R.id.iv_user_track_data_right_log, "field 'mIvUserTrackDataRightLog'", ImageView.class);
        target.mRlUserTrackDataBg = Utils.findRequiredViewAsType(source, R.id.rl_user_track_data_bg, "field 'mRlUserTrackDataBg'", FixRelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvTrackDataImg = null;
        target.mIvUserTrackDataRightLog = null;
        target.mRlUserTrackDataBg = null;

        this.target = null;
    }
}
