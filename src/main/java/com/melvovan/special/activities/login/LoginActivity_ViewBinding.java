/*
 * Attaches LoginActivity's annotated fields to views found in a source view and routes clicks on
 * the login and forgot-password buttons to LoginActivity.onClick. The constructor looks up each
 * view by id and casts it. Each lookup fails when the id is absent or the view has the wrong type,
 * and its text names the field or method for the error message. unbind clears every field it set
 * and detaches both click listeners.
 */
package com.melvovan.special.activities.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.melvovan.special.widget.edittext.PasswordEditText;
import com.melvovan.special.widget.textview.CustomTextView;

/**
 * The type parameter lets this binding also serve subclasses of LoginActivity, and the superclass
 * binds whatever LoadActivity declares.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * These two fields keep the clicked views so unbind can remove their listeners; the
   * forgot-password view has no field of its own in the activity.
   */
  private View viewLoginButton;

  private View viewForgetPasswordButton;

  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mInputPhoneEditText = Utils.findRequiredViewAsType(source, R.id.login_input_phone, "field 'mInputPhoneEditText'", CrossEditText.class);
    target.mInputPasswordEditText = Utils.findRequiredViewAsType(source, R.id.login_input_password, "field 'mInputPasswordEditText'", PasswordEditText.class);
    target.mQqLogin = Utils.findRequiredViewAsType(source, R.id.login_qq_button, "field 'mQqLogin'", ImageView.class);
    target.mWeixinLogin = Utils.findRequiredViewAsType(source, R.id.login_weixin_button, "field 'mWeixinLogin'", ImageView.class);
    // The login button fills a field and also triggers a method, so it is found once, cast
    // separately, and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.login_login_button, "field 'mCtvLogin' and method 'onClick'");
    target.mCtvLogin = Utils.castView(view, R.id.login_login_button, "field 'mCtvLogin'", TextView.class);
    viewLoginButton = view;
    // DebouncingOnClickListener drops a click that follows too soon after another, so a double tap
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSeperatorPhone = Utils.findRequiredViewAsType(source, R.id.tv_seperator_phone, "field 'tvSeperatorPhone'", TextView.class);
    target.tvSeperatorPassword = Utils.findRequiredViewAsType(source, R.id.tv_seperator_password, "field 'tvSeperatorPassword'", TextView.class);
    target.defaultToolBarImageviewBack = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack'", ImageView.class);
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.defaultToolBarImageViewOther = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewOther'", ImageView.class);
    target.defaultToolBarDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarDivider'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_forget_password_button, "method 'onClick'");
    viewForgetPasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind() runs, and the lines below clear fields through this
    // local copy.
    T target = this.target;
    super.unbind();

    target.mInputPhoneEditText = null;
    target.mInputPasswordEditText = null;
    target.mQqLogin = null;
    target.mWeixinLogin = null;
    target.mCtvLogin = null;
    target.tvSeperatorPhone = null;
    target.tvSeperatorPassword = null;
    target.defaultToolBarImageviewBack = null;
    target.defaultToolBarTextview = null;
    target.defaultToolBarImageViewOther = null;
    target.defaultToolBarDivider = null;
    target.rlTitle = null;

    // Removing the listeners stops the views from holding anonymous listeners that capture the
    // activity.
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewForgetPasswordButton.setOnClickListener(null);
    viewForgetPasswordButton = null;
  }
}
