/*
 * Finds the activity's annotated views in the layout, stores them in its fields and routes clicks
 * from five views to target.onClick. Each required lookup fails with the given description when
 * the id is missing from the layout. unbind undoes this: it clears the target's fields, removes
 * each click listener and drops the kept views.
 */
package com.melvovan.special.activities.budao_cabinet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class BudaoCabinetActivity_ViewBinding<T extends BudaoCabinetActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Views kept only so unbind can remove their click listeners; three of them have no field on the
   * target.
   */
  private View viewToolBarImageViewRight;

  private View viewRlTips;

  private View viewTvScanQrcode;

  private View viewTvMyLocation;

  private View viewTvUsageIntroduction;

  public BudaoCabinetActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.textureMapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'textureMapView'", TextureMapView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewRight' and method 'onClick'");
    target.defaultToolBarImageViewRight = Utils.castView(view, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewRight'", ImageView.class);
    viewToolBarImageViewRight = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.defaultToolBarTextViewTitle = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextViewTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tips, "field 'rlTips' and method 'onClick'");
    target.rlTips = Utils.castView(view, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    viewRlTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_qrcode, "method 'onClick'");
    viewTvScanQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_location, "method 'onClick'");
    viewTvMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_usage_introduction, "method 'onClick'");
    viewTvUsageIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind runs so the fields below can still be
    // cleared through it.
    T target = this.target;
    super.unbind();

    target.textureMapView = null;
    target.defaultToolBarImageViewRight = null;
    target.defaultToolBarTextViewTitle = null;
    target.tvTips = null;
    target.rlTips = null;

    viewToolBarImageViewRight.setOnClickListener(null);
    viewToolBarImageViewRight = null;
    viewRlTips.setOnClickListener(null);
    viewRlTips = null;
    viewTvScanQrcode.setOnClickListener(null);
    viewTvScanQrcode = null;
    viewTvMyLocation.setOnClickListener(null);
    viewTvMyLocation = null;
    viewTvUsageIntroduction.setOnClickListener(null);
    viewTvUsageIntroduction = null;
  }
}
