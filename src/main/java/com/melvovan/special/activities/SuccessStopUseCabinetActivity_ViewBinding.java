/*
 * Looks up the three summary text views of SuccessStopUseCabinetActivity and assigns them to its
 * fields; there are no click targets, so unbind only has to clear those fields.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class SuccessStopUseCabinetActivity_ViewBinding<T extends SuccessStopUseCabinetActivity> extends LoadActivity_ViewBinding<T> {
  public SuccessStopUseCabinetActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing from the layout or the view is not a TextView.
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration_after_refresh, "field 'tvDuration'", TextView.class);
    target.tvCabinetInformation = Utils.findRequiredViewAsType(source, R.id.tv_cabinet_information_after_refresh, "field 'tvCabinetInformation'", TextView.class);
    target.tvCabinetLocation = Utils.findRequiredViewAsType(source, R.id.tv_cabinet_location_after_refresh, "field 'tvCabinetLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind(), so the fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.tvDuration = null;
    target.tvCabinetInformation = null;
    target.tvCabinetLocation = null;
  }
}
