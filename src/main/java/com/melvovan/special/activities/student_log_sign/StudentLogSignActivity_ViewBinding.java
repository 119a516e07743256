/*
 * Connects StudentLogSignActivity's map, sign-up panels, two RecyclerViews and toolbar views to
 * views found in the layout by id, and wires three of them to the activity's onViewClicked.
 * Utils.findRequiredView and findRequiredViewAsType throw if an id is missing or, for castView and
 * findRequiredViewAsType, if the view has the wrong type. The three clickable views are also kept
 * in private fields so unbind can remove their listeners later. unbind nulls every bound field and
 * clears those listeners, so the activity gets no clicks after it has been unbound.
 */
package com.melvovan.special.activities.student_log_sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class StudentLogSignActivity_ViewBinding<T extends StudentLogSignActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * These three fields exist only so unbind can reach the views whose click listeners were set
     * here.
     */
    private View viewTextRight;
    private View viewSignUpCircle;
    private View viewBack;

    public StudentLogSignActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        View view;
        // The view is looked up once and used both for the field, through castView, and for the
        // click listener.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'default_tool_bar_text_right' and method 'onViewClicked'");
        target.default_tool_bar_text_right = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'default_tool_bar_text_right'", TextView.class);
        viewTextRight = view;
        // DebouncingOnClickListener drops rapid repeat clicks, and every clickable view here calls
        // the same onViewClicked, which gets the view so it can tell the clicks apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTextureMapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'mTextureMapView'", TextureMapView.class);
        target.mRlSignUpMap = Utils.findRequiredViewAsType(source, R.id.rl_sign_up_map, "field 'mRlSignUpMap'", RelativeLayout.class);
        target.mSignUpMap = Utils.findRequiredViewAsType(source, R.id.sign_up_map, "field 'mSignUpMap'", RelativeLayout.class);
        target.mTvSignUpCircle = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_circle, "field 'mTvSignUpCircle'", TextView.class);
        // The sign-up circle container is both a bound field and a click target; the inner circle
        // and result panels below are bound but not clickable.
        view = Utils.findRequiredView(source, R.id.rl_sign_up_circle, "field 'mRlSignUpCircle' and method 'onViewClicked'");
        target.mRlSignUpCircle = Utils.castView(view, R.id.rl_sign_up_circle, "field 'mRlSignUpCircle'", RelativeLayout.class);
        viewSignUpCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSignUpCircle = Utils.findRequiredViewAsType(source, R.id.sign_up_circle, "field 'mSignUpCircle'", RelativeLayout.class);
        target.mSignUpResult = Utils.findRequiredViewAsType(source, R.id.sign_up_result, "field 'mSignUpResult'", RelativeLayout.class);
        target.logPointRecyclerView = Utils.findRequiredViewAsType(source, R.id.logPointRecyclerView, "field 'logPointRecyclerView'", RecyclerView.class);
        target.rvLogResultList = Utils.findRequiredViewAsType(source, R.id.rv_log_result_list, "field 'rvLogResultList'", RecyclerView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        // The back button has no field in the activity; it is bound only to get a click listener,
        // so it is kept only in viewBack.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind(), so its fields can still be cleared
        // afterwards.
        T target = this.target;
        super.unbind();
        target.defaultToolBarTextview = null;
        target.default_tool_bar_text_right = null;
        target.mTextureMapView = null;
        target.mRlSignUpMap = null;
        target.mSignUpMap = null;
        target.mTvSignUpCircle = null;
        target.mRlSignUpCircle = null;
        target.mSignUpCircle = null;
        target.mSignUpResult = null;
        target.logPointRecyclerView = null;
        target.rvLogResultList = null;
        target.rlBottom = null;
        target.mDivider = null;
        // Removing each listener before dropping the reference stops the view from calling into
        // the unbound activity.
        viewTextRight.setOnClickListener(null);
        viewTextRight = null;
        viewSignUpCircle.setOnClickListener(null);
        viewSignUpCircle = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
