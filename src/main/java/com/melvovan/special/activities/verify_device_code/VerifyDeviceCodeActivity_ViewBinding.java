/*
 * Connects VerifyDeviceCodeActivity to its layout: it looks up the status label, the code field
 * and the unbind button by id and stores them in the activity's fields. Clicks on the unbind
 * button and the toolbar back icon go to onViewClicked through debouncing listeners, and unbind
 * reverses all of this.
 */
package com.melvovan.special.activities.verify_device_code;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.PasswordEditText;

public class VerifyDeviceCodeActivity_ViewBinding<T extends VerifyDeviceCodeActivity> extends LoadActivity_ViewBinding<T> {
  private View viewTvUnbind;

  private View viewBack;

  public VerifyDeviceCodeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mTvBindStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_status, "field 'mTvBindStatus'", TextView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", PasswordEditText.class);
    // Kept in a field as well as on the target, so unbind can detach its listener.
    viewTvUnbind = Utils.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind' and method 'onViewClicked'");
    target.mTvUnbind = Utils.castView(viewTvUnbind, R.id.tv_unbind, "field 'mTvUnbind'", TextView.class);
    viewTvUnbind.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    viewBack = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is read into a local before the base unbind, so the clearing below does not depend on
    // this.target afterwards.
    T target = this.target;
    super.unbind();

    target.mTvBindStatus = null;
    target.mEtVerifyCode = null;
    target.mTvUnbind = null;

    // The listener views are nulled here, so this must run at most once.
    viewTvUnbind.setOnClickListener(null);
    viewTvUnbind = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
