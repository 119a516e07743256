/*
 * Butter Knife view binding for ClubSignActivity. The constructor looks up each view by id in the
 * inflated layout, casts it to its field's type and stores it on the activity. It also attaches
 * click listeners to the sign circle and the back button, both of which call onViewClicked. unbind
 * reverses this by nulling every field and removing both listeners.
 */
package com.melvovan.special.activities.club_sign;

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

public class ClubSignActivity_ViewBinding<T extends ClubSignActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View signUpCircleView;

  private View backView;

  public ClubSignActivity_ViewBinding(final T target, View source) {
    // Lets the base binding do its part before these fields are set.
    super(target, source);

    View view;
    // Each findRequiredViewAsType fails with an exception carrying the quoted description if the
    // id is missing or the view has another type, so the layout and the field types must agree.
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
    // The sign circle is both a field and a click target, so it is found once, cast separately and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_sign_up_circle, "field 'mRlSignUpCircle' and method 'onViewClicked'");
    target.mRlSignUpCircle = Utils.castView(view, R.id.rl_sign_up_circle, "field 'mRlSignUpCircle'", RelativeLayout.class);
    signUpCircleView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive right after one has been
    // handled, until the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSignUpCircleTips = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_circle_tips, "field 'mTvSignUpCircleTips'", TextView.class);
    target.mSignUpCircle = Utils.findRequiredViewAsType(source, R.id.sign_up_circle, "field 'mSignUpCircle'", RelativeLayout.class);
    target.mIvSignUpStatus = Utils.findRequiredViewAsType(source, R.id.iv_sign_up_status, "field 'mIvSignUpStatus'", ImageView.class);
    target.mTvSignUpStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_status, "field 'mTvSignUpStatus'", TextView.class);
    target.mRlSignUpStatus = Utils.findRequiredViewAsType(source, R.id.rl_sign_up_status, "field 'mRlSignUpStatus'", RelativeLayout.class);
    // Found as a plain View because the divider's field type is View.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mTvSignUpLocationContent = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_location_content, "field 'mTvSignUpLocationContent'", TextView.class);
    target.mRlSignUpLocation = Utils.findRequiredViewAsType(source, R.id.rl_sign_up_location, "field 'mRlSignUpLocation'", RelativeLayout.class);
    target.mTvSignUpTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_time_content, "field 'mTvSignUpTimeContent'", TextView.class);
    target.mSignUpResult = Utils.findRequiredViewAsType(source, R.id.sign_up_result, "field 'mSignUpResult'", RelativeLayout.class);
    target.mTvSignUpMapTips = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_map_tips, "field 'mTvSignUpMapTips'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    // The back button has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy of target is taken before super.unbind(), so the fields below are cleared
    // through it whatever the parent does with its own reference.
    T target = this.target;
    super.unbind();

    // Nulling the fields stops the activity from holding on to views after unbind.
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
    target.mTv1 = null;
    target.mTv2 = null;

    // Removing the listeners drops their references to the activity, and the saved views are
    // released.
    signUpCircleView.setOnClickListener(null);
    signUpCircleView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
