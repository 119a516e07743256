/*
 * Wires an ImageDistinguishActivity's views with Butter Knife helpers. The constructor stores the
 * start-scan image and the tip layout in the target's fields. It also sends clicks on the
 * start-scan and close views to target.onClick through debouncing listeners. The two clickable
 * views are kept here so unbind can detach their listeners, clear the target's fields and drop the
 * target. Unbind works only once: a second call finds target null and throws.
 */
package com.melvovan.special.activities.imagedistinguish;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class ImageDistinguishActivity_ViewBinding<T extends ImageDistinguishActivity>
    implements Unbinder {
  protected T target;

  private View viewImgStartScan;

  private View viewImgClose;

  public ImageDistinguishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_startScan, "field 'imgStartScan' and method 'onClick'");
    target.imgStartScan = Utils.castView(view, R.id.img_startScan, "field 'imgStartScan'", ImageView.class);
    // Kept so unbind can remove this view's listener after the target's own field has been
    // cleared.
    viewImgStartScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlScanningTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlScanningTip'", RelativeLayout.class);
    // The close view is bound only for its click and is not stored on the target, so this field is
    // the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgStartScan = null;
    target.rlScanningTip = null;

    viewImgStartScan.setOnClickListener(null);
    viewImgStartScan = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;

    this.target = null;
  }
}
