/*
 * Binds CabinetPasswordActivity to its layout. The constructor finds all nine required views by id
 * and casts them into the activity's fields. It attaches a debouncing click listener to five of
 * them: the sure and submit buttons, the bind-phone link and the two layouts. Each listener
 * forwards to onViewClicked, which acts only on the sure, submit and bind-phone ids. unbind clears
 * every field and listener, so the activity and the views stop referencing each other.
 */
package com.melvovan.special.activities.cabinet_password;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class CabinetPasswordActivity_ViewBinding<T extends CabinetPasswordActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * One reference per clickable view, kept so unbind can remove the listeners set on them.
   */
  private View sureView;

  private View inputAppPasswordView;

  private View submitView;

  private View bindTelView;

  private View setCabinetPasswordView;

  /**
   * findRequiredView fails when an id is missing from the layout; the description string names the
   * field and method the view was meant for.
   */
  public CabinetPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.etWriteAppPassword = Utils.findRequiredViewAsType(source, R.id.et_writeAppPassword, "field 'etWriteAppPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    // Each listener forwards the clicked view itself, and onViewClicked switches on that view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two layouts get listeners as well, but their ids have no case in onViewClicked, so their
    // clicks are received and ignored.
    view = Utils.findRequiredView(source, R.id.ll_input_app_password, "field 'llInputAppPassword' and method 'onViewClicked'");
    target.llInputAppPassword = Utils.castView(view, R.id.ll_input_app_password, "field 'llInputAppPassword'", LinearLayout.class);
    inputAppPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etWriteNewPassword = Utils.findRequiredViewAsType(source, R.id.et_writeNewPassword, "field 'etWriteNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirmPassword, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_tel, "field 'tvBindTel' and method 'onViewClicked'");
    target.tvBindTel = Utils.castView(view, R.id.tv_bind_tel, "field 'tvBindTel'", TextView.class);
    bindTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_cabinet_password, "field 'llSetCabinetPassword' and method 'onViewClicked'");
    target.llSetCabinetPassword = Utils.castView(view, R.id.ll_set_cabinet_password, "field 'llSetCabinetPassword'", LinearLayout.class);
    setCabinetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the nine fields and detaches all five listeners; a second call would throw, since the
   * stored views are already null.
   */
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.tvTips = null;
    target.etWriteAppPassword = null;
    target.tvSure = null;
    target.llInputAppPassword = null;
    target.etWriteNewPassword = null;
    target.etConfirmPassword = null;
    target.tvSubmit = null;
    target.tvBindTel = null;
    target.llSetCabinetPassword = null;

    sureView.setOnClickListener(null);
    sureView = null;
    inputAppPasswordView.setOnClickListener(null);
    inputAppPasswordView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    bindTelView.setOnClickListener(null);
    bindTelView = null;
    setCabinetPasswordView.setOnClickListener(null);
    setCabinetPasswordView = null;
  }
}
