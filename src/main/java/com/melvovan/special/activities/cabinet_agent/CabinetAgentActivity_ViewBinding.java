/*
 * Connects CabinetAgentActivity to its layout. The constructor looks up the three required views
 * by id and stores them in the activity's fields. It routes clicks on the add-contact image and
 * the send button to onViewClicked through ButterKnife's debouncing listener. unbind reverses this
 * by clearing the fields and removing both listeners, so neither side keeps the other reachable.
 */
package com.melvovan.special.activities.cabinet_agent;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class CabinetAgentActivity_ViewBinding<T extends CabinetAgentActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View addPhoneNumberView;

  private View sendPasswordView;

  public CabinetAgentActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.image_add_phone_number, "field 'imageAddPhoneNumber' and method 'onViewClicked'");
    target.imageAddPhoneNumber = Utils.castView(view, R.id.image_add_phone_number, "field 'imageAddPhoneNumber'", ImageView.class);
    addPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'etInputPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_password, "field 'tvSendPassword' and method 'onViewClicked'");
    target.tvSendPassword = Utils.castView(view, R.id.tv_send_password, "field 'tvSendPassword'", TextView.class);
    sendPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the stored views, so a second unbind call would throw on addPhoneNumberView.
   */
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.imageAddPhoneNumber = null;
    target.etInputPhoneNumber = null;
    target.tvSendPassword = null;

    addPhoneNumberView.setOnClickListener(null);
    addPhoneNumberView = null;
    sendPasswordView.setOnClickListener(null);
    sendPasswordView = null;
  }
}
