/*
 * Links a LVForChooseRunZoneAdapter.ViewHolder to the zone-name and default-tag TextViews in its
 * row. The constructor finds each view by id and stores it, and unbind clears them and the target.
 * A lookup throws if a view is missing or is not a TextView.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class LVForChooseRunZoneAdapter$ViewHolder_ViewBinding<T extends LVForChooseRunZoneAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LVForChooseRunZoneAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRunZoneName = Utils.findRequiredViewAsType(source, R.id.tv_run_zone_name, "field 'tvRunZoneName'", TextView.class);
    target.tvDefaultTag = Utils.findRequiredViewAsType(source, R.id.tv_default_tag, "field 'tvDefaultTag'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRunZoneName = null;
    target.tvDefaultTag = null;

    this.target = null;
  }
}
