/*
 * Connects StudentSignUpActivity's annotated fields and click handlers to views in the inflated
 * layout. The constructor looks up each id, casts it to the field's type and assigns it, then
 * attaches debouncing click listeners for the sign-in button and the back button. unbind reverses
 * this by nulling every field and removing both listeners.
 */
package com.melvovan.special.activities.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.textview.DataTextView;

public class StudentSignUpActivity_ViewBinding<T extends StudentSignUpActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Each findRequired lookup throws if its id is missing or has the wrong type, so the layout
     * must contain every view listed here.
     */
    public StudentSignUpActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        //将xml文件和treeview的实例加以关联
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.default_tool_bar_text_right = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_right, "field 'default_tool_bar_text_right'", TextView.class);
        target.mTextureMapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'mTextureMapView'", TextureMapView.class);
        target.mRlSignUpMap = Utils.findRequiredViewAsType(source, R.id.rl_sign_up_map, "field 'mRlSignUpMap'", RelativeLayout.class);
        target.mIvSignUpMapLocation = Utils.findRequiredViewAsType(source, R.id.iv_sign_up_map_location, "field 'mIvSignUpMapLocation'", ImageView.class);
        target.mTvSignUpMapLocation = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_map_location, "field 'mTvSignUpMapLocation'", TextView.class);
        target.mSignUpMap = Utils.findRequiredViewAsType(source, R.id.sign_up_map, "field 'mSignUpMap'", RelativeLayout.class);
        target.mIvSignUpCircleLocation = Utils.findRequiredViewAsType(source, R.id.iv_sign_up_circle_location, "field 'mIvSignUpCircleLocation'", ImageView.class);
        target.mTvSignUpCircleLocation = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_circle_location, "field 'mTvSignUpCircleLocation'", TextView.class);
        target.mTvSignUpTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_time, "field 'mTvSignUpTime'", DataTextView.class);
        target.mTvSignUpCircle = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_circle, "field 'mTvSignUpCircle'", TextView.class);
        // This one view is both a field and a click target, so it is found once and then cast, and
        // the reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_sign_up_circle, "field 'mRlSignUpCircle' and method 'onViewClicked'");
        target.mRlSignUpCircle = Utils.castView(view, R.id.rl_sign_up_circle, "field 'mRlSignUpCircle'", RelativeLayout.class);
        //点击会触发的事件
        rlSignUpCircleView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession;
        // this works together with the activity disabling the button while a request is pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvSignUpCircleTips = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_circle_tips, "field 'mTvSignUpCircleTips'", TextView.class);
        target.mSignUpCircle = Utils.findRequiredViewAsType(source, R.id.sign_up_circle, "field 'mSignUpCircle'", RelativeLayout.class);
        target.mIvSignUpStatus = Utils.findRequiredViewAsType(source, R.id.iv_sign_up_status, "field 'mIvSignUpStatus'", ImageView.class);
        target.mTvSignUpStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_status, "field 'mTvSignUpStatus'", TextView.class);
        target.mRlSignUpStatus = Utils.findRequiredViewAsType(source, R.id.rl_sign_up_status, "field 'mRlSignUpStatus'", RelativeLayout.class);
        // No cast is needed here because the field is declared as a plain View.
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mTvSignUpLocationContent = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_location_content, "field 'mTvSignUpLocationContent'", TextView.class);
        target.mRlSignUpLocation = Utils.findRequiredViewAsType(source, R.id.rl_sign_up_location, "field 'mRlSignUpLocation'", RelativeLayout.class);
        target.mTvSignUpTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_time_content, "field 'mTvSignUpTimeContent'", TextView.class);
        target.mSignUpResult = Utils.findRequiredViewAsType(source, R.id.sign_up_result, "field 'mSignUpResult'", RelativeLayout.class);
        target.mTvSignUpMapTips = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_map_tips, "field 'mTvSignUpMapTips'", TextView.class);
        // The back button has no field; only its click is bound, and the clicked view is passed on
        // so the switch in onViewClicked(View) can match its id.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        backView = view;
        //viewTree实现了点击的回调事件。view.setOnClickListener关联点击事件，能辨别图相应的回调事件。
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }
    /**
     * Both click targets are kept so that unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View rlSignUpCircleView;
    private View backView;

    @Override
    public void unbind() {
        //这个东西必须在super.unbind()更前
        T target = this.target;
        super.unbind();
        target.defaultToolBarTextview = null;
        target.default_tool_bar_text_right = null;
        target.mTextureMapView = null;
        target.mRlSignUpMap = null;
        target.mIvSignUpMapLocation = null;
        target.mTvSignUpMapLocation = null;
        target.mSignUpMap = null;
        target.mIvSignUpCircleLocation = null;
        target.mTvSignUpCircleLocation = null;
        target.mTvSignUpTime = null;
        target.mTvSignUpCircle = null;
        target.mRlSignUpCircle = null;
        target.mTvSignUpCircleTips = null;
        target.mSignUpCircle = null;
        target.mIvSignUpStatus = null;
        target.mTvSignUpStatus = null;
        target.mRlSignUpStatus = null;
        target.mDivider = null;
        target.mTvSignUpLocationContent = null;
        target.mRlSignUpLocation = null;
        target.mTvSignUpTimeContent = null;
        target.mSignUpResult = null;
        target.mTvSignUpMapTips = null;
        //将相对于的view的点击事件解除
        rlSignUpCircleView.setOnClickListener(null);
        rlSignUpCircleView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
