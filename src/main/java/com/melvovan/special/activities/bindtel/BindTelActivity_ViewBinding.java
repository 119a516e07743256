/*
 * Connects BindTelActivity to its layout. The constructor finds each required view by id, casts it
 * to the field's type and stores it on the target, then attaches debouncing click listeners to the
 * get-code, bind-now and protocol views; all three forward to target.onClick. The clickable views
 * are also kept in fields here so that unbind can detach their listeners. unbind first runs the
 * parent's unbind, then nulls every field it set and removes the three listeners.
 */
package com.melvovan.special.activities.bindtel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.melvovan.special.widget.edittext.PasswordEditText;

/**
 * Generic in T so the bindings also apply to a subclass of BindTelActivity; super(target, source)
 * runs whatever LoadActivity_ViewBinding binds first.
 */
public class BindTelActivity_ViewBinding<T extends BindTelActivity> extends LoadActivity_ViewBinding<T> {
  private View viewGetCode;
  private View viewBindNow;
  private View viewProtocol;

  public BindTelActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.defaultToolBarImageviewBack = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack'", ImageView.class);
    target.defaultToolBarTextView = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextView'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.iv_platform, "field 'ivPlatform'", ImageView.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.bind_tel_input_phone, "field 'inputPhone'", CrossEditText.class);
    target.tvSeperatorPhone = Utils.findRequiredViewAsType(source, R.id.tv_seperator_phone, "field 'tvSeperatorPhone'", TextView.class);
    target.inputVerifyCode = Utils.findRequiredViewAsType(source, R.id.bind_tel_input_verify_code, "field 'inputVerifyCode'", EditText.class);
    // The get-code view is looked up untyped first because it is used twice: it is cast into
    // tvGetVerifyCode and it receives the click listener. The description string names both uses
    // in the error raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.bind_tel_get_code, "field 'tvGetVerifyCode' and method 'onClick'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.bind_tel_get_code, "field 'tvGetVerifyCode'", TextView.class);
    viewGetCode = view;
    // The debouncing listener ignores rapid repeat clicks before passing the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSeperatorVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_seperator_verify_code, "field 'tvSeperatorVerifyCode'", TextView.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.bind_tel_input_password, "field 'inputPassword'", PasswordEditText.class);
    target.tvSeperatorPassword = Utils.findRequiredViewAsType(source, R.id.tv_seperator_password, "field 'tvSeperatorPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_now, "field 'tvBindNow' and method 'onClick'");
    target.tvBindNow = Utils.castView(view, R.id.tv_bind_now, "field 'tvBindNow'", TextView.class);
    viewBindNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The protocol button has no field on the activity, so it is held only here, so that unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.bind_tel_protocol_button, "method 'onClick'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy is taken before super.unbind and is used for the field cleanup below.
    T target = this.target;

    super.unbind();

    target.defaultToolBarImageviewBack = null;
    target.defaultToolBarTextView = null;
    target.rlTitle = null;
    target.ivUserAvatar = null;
    target.ivPlatform = null;
    target.inputPhone = null;
    target.tvSeperatorPhone = null;
    target.inputVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.tvSeperatorVerifyCode = null;
    target.inputPassword = null;
    target.tvSeperatorPassword = null;
    target.tvBindNow = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBindNow.setOnClickListener(null);
    viewBindNow = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
  }
}
