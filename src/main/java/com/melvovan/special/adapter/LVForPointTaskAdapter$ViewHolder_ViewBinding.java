/*
 * Binds the two views of an LVForPointTaskAdapter.ViewHolder from an item view by resource id, and
 * clears them again. The constructor fills the holder's fields, and unbind nulls them and drops
 * the target, so each binding can be cleared only once.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class LVForPointTaskAdapter$ViewHolder_ViewBinding<T extends LVForPointTaskAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LVForPointTaskAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_web_view = Utils.findRequiredViewAsType(source, R.id.ll_web_view, "field 'll_web_view'", LinearLayout.class);
    target.rlMissionSuccess = Utils.findRequiredViewAsType(source, R.id.rl_mission_success, "field 'rlMissionSuccess'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_web_view = null;
    target.rlMissionSuccess = null;

    this.target = null;
  }
}
