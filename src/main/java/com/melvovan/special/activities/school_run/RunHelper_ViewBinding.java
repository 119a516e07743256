/*
 * Binds twenty views of the run layout into RunHelper's fields and clears them again in unbind().
 * No click listeners are attached. The ids overlap those used by DirectionRunActivity_ViewBinding,
 * and the source view must contain every one of them. unbind() nulls target at the end, which lets
 * a second call be detected.
 */
package com.melvovan.special.activities.school_run;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.melvovan.special.R;
import com.melvovan.special.widget.TextProgressBar;
import com.melvovan.special.widget.textview.DataTextView;

public class RunHelper_ViewBinding<T extends RunHelper> implements Unbinder {
  /**
   * Becomes null after unbind(); that null is the marker checked at the start of unbind().
   */
  protected T target;

  public RunHelper_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if an id is missing from source or
    // its view has another class.
    target.tvStartPauseContinueRun = Utils.findRequiredViewAsType(source, R.id.tv_start_pause_continue_run, "field 'tvStartPauseContinueRun'", TextProgressBar.class);
    target.tvStopRun = Utils.findRequiredViewAsType(source, R.id.tv_stoprun, "field 'tvStopRun'", TextProgressBar.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'tvTimer'", DataTextView.class);
    target.tvAverageSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed_value, "field 'tvAverageSpeed'", DataTextView.class);
    target.imgShowCurrentLocation = Utils.findRequiredViewAsType(source, R.id.img_show_current_location, "field 'imgShowCurrentLocation'", ImageView.class);
    target.textureMapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'textureMapView'", TextureMapView.class);
    target.tvGpsStrength = Utils.findRequiredViewAsType(source, R.id.tv_gps_strength, "field 'tvGpsStrength'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.dataTextView_count_down, "field 'tvCountDown'", DataTextView.class);
    // The count-down mask with id view_mask_count_down is bound as a TextView, so that view must
    // be a TextView or a subclass of it in the layout.
    target.tvMaskCountDown = Utils.findRequiredViewAsType(source, R.id.view_mask_count_down, "field 'tvMaskCountDown'", TextView.class);
    target.tvDistanceValue = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tvDistanceValue'", DataTextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvLogNumOrCalorie = Utils.findRequiredViewAsType(source, R.id.tv_log_num_value, "field 'tvLogNumOrCalorie'", TextView.class);
    target.imgShowMustKnowTip = Utils.findRequiredViewAsType(source, R.id.img_show_must_know_tip, "field 'imgShowMustKnowTip'", ImageView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    target.tvLogNumOrCalorieTip = Utils.findRequiredViewAsType(source, R.id.tv_log_num_or_calorie_tip, "field 'tvLogNumOrCalorieTip'", TextView.class);
    target.logPointRecyclerView = Utils.findRequiredViewAsType(source, R.id.logPointRecyclerView, "field 'logPointRecyclerView'", RecyclerView.class);
    // tvDebugTips comes from id tv_step_count, and rlBottomContent from rl_run_title. Field and id
    // names differ here, so search by id when editing the layout.
    target.tvDebugTips = Utils.findRequiredViewAsType(source, R.id.tv_step_count, "field 'tvDebugTips'", TextView.class);
    target.rlBottomContent = Utils.findRequiredViewAsType(source, R.id.rl_run_title, "field 'rlBottomContent'", RelativeLayout.class);
    target.imgRefreshLogPoint = Utils.findRequiredViewAsType(source, R.id.img_refresh_log_point, "field 'imgRefreshLogPoint'", ImageView.class);
    target.imgRefreshRealPoint = Utils.findRequiredViewAsType(source, R.id.img_refresh_real_point, "field 'imgRefreshRealPoint'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails at once with IllegalStateException instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, RunHelper code that reads any of these fields gets null.
    target.tvStartPauseContinueRun = null;
    target.tvStopRun = null;
    target.tvTimer = null;
    target.tvAverageSpeed = null;
    target.imgShowCurrentLocation = null;
    target.textureMapView = null;
    target.tvGpsStrength = null;
    target.tvCountDown = null;
    target.tvMaskCountDown = null;
    target.tvDistanceValue = null;
    target.imgBack = null;
    target.tvLogNumOrCalorie = null;
    target.imgShowMustKnowTip = null;
    target.imgSetting = null;
    target.tvLogNumOrCalorieTip = null;
    target.logPointRecyclerView = null;
    target.tvDebugTips = null;
    target.rlBottomContent = null;
    target.imgRefreshLogPoint = null;
    target.imgRefreshRealPoint = null;

    // Dropping target releases the reference to RunHelper and arms the check above.
    this.target = null;
  }
}
