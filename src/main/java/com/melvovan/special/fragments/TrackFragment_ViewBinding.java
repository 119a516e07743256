/*
 * Binds the views of a TrackFragment layout to its fields and sends every click on the bound
 * clickable views to the fragment's single onClick method. The constructor finds each view by id
 * in source and casts it to the field's type. For each clickable view it wraps target.onClick in a
 * DebouncingOnClickListener and keeps the view in a private field. unbind() undoes this: it nulls
 * the fragment's fields, removes the listeners through the kept views and clears target, so it
 * works once per binding.
 */
package com.melvovan.special.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.melvovan.special.R;
import com.melvovan.special.trace_play.RecordPathView;
import com.melvovan.special.widget.textview.DataTextView;

public class TrackFragment_ViewBinding<T extends TrackFragment> implements Unbinder {
  /**
   * Non-null for as long as the bindings are live; unbind() reads it to detect a second call and
   * clears it at the end.
   */
  protected T target;

  /**
   * This and the other private View fields hold only the views that got a click listener, so
   * unbind() can detach those listeners without going through the fragment's fields.
   */
  private View viewTvComplain;

  private View viewImgGradeOrUploadGrade;

  private View viewTvReason;

  private View viewImgChooseMap;

  private View viewRlLpMap;

  private View viewImgReward;

  private View viewImgPhoto;

  private View viewImgCloseReason;

  private View viewRlSatelliteMap;

  private View viewRl2DMap;

  private View viewRlBottom;

  public TrackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the quoted text is used only in
    // that error message.
    view = Utils.findRequiredView(source, R.id.tv_complain, "field 'tvComplain' and method 'onClick'");
    // castView throws if the found view is not a TextView, so a layout change to the view type
    // fails here at bind time rather than later.
    target.tvComplain = Utils.castView(view, R.id.tv_complain, "field 'tvComplain'", TextView.class);
    viewTvComplain = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each clickable view calls the same target.onClick with itself as the argument, so
        // onClick has to tell the views apart by id.
        target.onClick(p0);
      }
    });
    // The map view gets a field but no listener; any map interaction is handled by the map view
    // itself.
    target.textureMapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'textureMapView'", TextureMapView.class);
    //计时
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", DataTextView.class);
    //距离
    target.tvDistanceValue = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tvDistanceValue'", DataTextView.class);
    //速度
    target.tvSpeedValue = Utils.findRequiredViewAsType(source, R.id.tv_speed_value, "field 'tvSpeedValue'", DataTextView.class);
    //圈数或者卡路里
    target.tvLogNumTip = Utils.findRequiredViewAsType(source, R.id.tv_log_num_or_calorie_tip, "field 'tvLogNumTip'", TextView.class);

    //圈数或是卡路里
    target.tvLogNumValue = Utils.findRequiredViewAsType(source, R.id.tv_log_num_value, "field 'tvLogNumValue'", DataTextView.class);
    // The id and the field name differ: img_grade_or_upload_grade fills imgLinkedWithGrade, and
    // the kept view goes in viewImgGradeOrUploadGrade.
    view = Utils.findRequiredView(source, R.id.img_grade_or_upload_grade, "field 'imgLinkedWithGrade' and method 'onClick'");
    target.imgLinkedWithGrade = Utils.castView(view, R.id.img_grade_or_upload_grade, "field 'imgLinkedWithGrade'", ImageView.class);
    viewImgGradeOrUploadGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    //跑步用时
    target.tvRunTime = Utils.findRequiredViewAsType(source, R.id.tv_run_time, "field 'tvRunTime'", TextView.class);
    //耗费卡路里
    target.tvCaloriaTip = Utils.findRequiredViewAsType(source, R.id.tv_cloria_tip, "field 'tvCaloriaTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onClick'");
    target.tvReason = Utils.castView(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
    viewTvReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    //卡路里数值
    target.tvCaloriaCount = Utils.findRequiredViewAsType(source, R.id.tv_caloria_count, "field 'tvCaloriaCount'", TextView.class);

    // This image is bound without a click listener, unlike the reward icon bound next.
    target.imgCaloria = Utils.findRequiredViewAsType(source, R.id.img_cloria, "field 'imgCaloria'", ImageView.class);
    //奖惩图标
    view = Utils.findRequiredView(source, R.id.img_reward, "field 'imgReward' and method 'onClick'");
    target.imgReward = Utils.castView(view, R.id.img_reward, "field 'imgReward'", ImageView.class);
    viewImgReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    //切换地图图标
    view = Utils.findRequiredView(source, R.id.img_choose_map, "field 'imgChooseMap' and method 'onClick'");
    target.imgChooseMap = Utils.castView(view, R.id.img_choose_map, "field 'imgChooseMap'", ImageView.class);
    viewImgChooseMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check icons and labels of the map list are plain fields; clicks on a map row are caught
    // by the enclosing rl_ row views bound with listeners instead.
    target.imgCheckLpMap = Utils.findRequiredViewAsType(source, R.id.img_check_lpMap, "field 'imgCheckLpMap'", ImageView.class);

    target.tvLpMap = Utils.findRequiredViewAsType(source, R.id.tv_lpMap, "field 'tvLpMap'", TextView.class);

    target.imgCheckSatelliteMap = Utils.findRequiredViewAsType(source, R.id.img_check_satelliteMap, "field 'imgCheckSatelliteMap'", ImageView.class);

    target.tvSatelliteMap = Utils.findRequiredViewAsType(source, R.id.tv_satelliteMap, "field 'tvSatelliteMap'", TextView.class);

    target.imgCheck2DMap = Utils.findRequiredViewAsType(source, R.id.img_check_2DMap, "field 'imgCheck2DMap'", ImageView.class);

    target.tv2DMap = Utils.findRequiredViewAsType(source, R.id.tv_2DMap, "field 'tv2DMap'", TextView.class);

    target.llMapList = Utils.findRequiredViewAsType(source, R.id.ll_map_list, "field 'llMapList'", LinearLayout.class);
    // The rl_lpMap row is stored in the fragment field rlLqMap and in viewRlLpMap; the names
    // differ, so search for both when changing it.
    view = Utils.findRequiredView(source, R.id.rl_lpMap, "field 'rlLqMap' and method 'onClick'");
    target.rlLqMap = Utils.castView(view, R.id.rl_lpMap, "field 'rlLqMap'", RelativeLayout.class);
    viewRlLpMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    //轨迹view
    target.recordPathView = Utils.findRequiredViewAsType(source, R.id.recordPathView, "field 'recordPathView'", RecordPathView.class);
    //拍照
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onClick'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    viewImgPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the three bound after it have no fragment field at all; the fragment reaches
    // them only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.img_close_reason, "method 'onClick'");
    viewImgCloseReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_satellite_Map, "method 'onClick'");
    viewRlSatelliteMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2DMap, "method 'onClick'");
    viewRl2DMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom, "method 'onClick'");
    viewRlBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is used so the fragment's fields can be nulled through it after the check.
    T target = this.target;
    // A second unbind() finds target already null and throws, so callers must unbind each binding
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its view hierarchy is gone.
    target.tvComplain = null;
    target.textureMapView = null;
    target.chronometer = null;
    target.tvDistanceValue = null;
    target.tvSpeedValue = null;
    target.tvLogNumTip = null;
    target.tvLogNumValue = null;
    target.imgLinkedWithGrade = null;
    target.tvRunTime = null;
    target.tvCaloriaTip = null;
    target.tvReason = null;
    target.tvCaloriaCount = null;
    target.imgCaloria = null;
    target.imgReward = null;
    target.imgChooseMap = null;
    target.imgCheckLpMap = null;
    target.tvLpMap = null;
    target.imgCheckSatelliteMap = null;
    target.tvSatelliteMap = null;
    target.imgCheck2DMap = null;
    target.tv2DMap = null;
    target.llMapList = null;
    target.rlLqMap = null;
    target.recordPathView = null;
    target.imgPhoto = null;

    // Each kept view is non-null here, because the constructor either assigns all eleven or throws
    // before the binding exists.
    viewTvComplain.setOnClickListener(null);
    viewTvComplain = null;
    viewImgGradeOrUploadGrade.setOnClickListener(null);
    viewImgGradeOrUploadGrade = null;
    viewTvReason.setOnClickListener(null);
    viewTvReason = null;
    viewImgReward.setOnClickListener(null);
    viewImgReward = null;
    viewImgChooseMap.setOnClickListener(null);
    viewImgChooseMap = null;
    viewRlLpMap.setOnClickListener(null);
    viewRlLpMap = null;
    viewImgPhoto.setOnClickListener(null);
    viewImgPhoto = null;
    viewImgCloseReason.setOnClickListener(null);
    viewImgCloseReason = null;
    viewRlSatelliteMap.setOnClickListener(null);
    viewRlSatelliteMap = null;
    viewRl2DMap.setOnClickListener(null);
    viewRl2DMap = null;
    viewRlBottom.setOnClickListener(null);
    viewRlBottom = null;

    // Clearing target last makes any further unbind() call throw the IllegalStateException above.
    this.target = null;
  }
}
