/*
 * Attaches the location-task screen's widgets to the fields of a LocationTaskActivity after the
 * base binding has run, and sends back-button clicks to the activity's onClick(). The constructor
 * fills the fields and registers the click listener, and unbind() undoes both. unbind() must run
 * after the constructor, because it reads backView.
 */
package com.melvovan.special.activities.locationtask;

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

public class LocationTaskActivity_ViewBinding<T extends LocationTaskActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  /**
   * @param target source target
   * @param view root view
   */
  public LocationTaskActivity_ViewBinding(final T target, View view) {
    super(target, view);

    // Each lookup searches the root view for the id and casts the result to the given class; the
    // quoted text names the field in the failure message if the view is absent.
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(view, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.imgAnim = Utils.findRequiredViewAsType(view, R.id.img_anim, "field 'imgAnim'", ImageView.class);
    target.rlCheckingAnim = Utils.findRequiredViewAsType(view, R.id.rl_check_anim, "field 'rlCheckingAnim'", RelativeLayout.class);
    target.textureMapView = Utils.findRequiredViewAsType(view, R.id.textureMapView, "field 'textureMapView'", TextureMapView.class);
    target.tvDistanceTip = Utils.findRequiredViewAsType(view, R.id.tv_locating, "field 'tvDistanceTip'", TextView.class);
    // The back view is kept in a field so that unbind() can remove the listener registered here.
    backView = Utils.findRequiredView(view, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    // The debouncing listener ignores rapid repeat taps, so the activity's onClick() runs once per
    // burst.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so it is still at hand if the parent
    // changes the shared field.
    LocationTaskActivity target = (LocationTaskActivity) this.target;

    super.unbind();

    target.defaultToolBarTextview = null;
    target.imgAnim = null;
    target.rlCheckingAnim = null;
    target.textureMapView = null;
    target.tvDistanceTip = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
