/*
 * Binds ModifyAccountActivity's toolbar title, account number text and tappable account name. A
 * click on the name calls the no-argument onViewClicked, and unbind clears the fields and detaches
 * that listener.
 */
package com.melvovan.special.activities.modifyaccount;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class ModifyAccountActivity_ViewBinding<T extends ModifyAccountActivity> extends LoadActivity_ViewBinding<T> {
  private View nameView;

  public ModifyAccountActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mToolbarText = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'mToolbarText'", CustomTextView.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'tvAccountNumber'", CustomTextView.class);
    // tvAccountName and nameView hold the same view: the field for the activity, and nameView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName' and method 'onViewClicked'");
    target.tvAccountName = Utils.castView(view, R.id.tv_account_name, "field 'tvAccountName'", CustomTextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Held in a local before super.unbind() so the clearing below does not rely on this.target
    // afterwards.
    T target = this.target;

    super.unbind();

    target.mToolbarText = null;
    target.tvAccountNumber = null;
    target.tvAccountName = null;

    nameView.setOnClickListener(null);
    nameView = null;
  }
}
