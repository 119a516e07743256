/*
 * Connects PrivateLoginActivity's bound fields to the views in its layout. Clicks on the
 * school-change, register, forgot-password and login views are routed to the activity's onClick.
 * Each lookup uses the required-view helpers with a field description, so a missing or wrongly
 * typed view fails during binding and names that field. The four click targets are also kept in
 * private fields so unbind can detach their listeners. unbind clears every bound field after the
 * base class has unbound.
 */
package com.melvovan.special.activities.private_login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.melvovan.special.widget.edittext.PasswordEditText;
import com.melvovan.special.widget.textview.DataTextView;

public class PrivateLoginActivity_ViewBinding<T extends PrivateLoginActivity> extends LoadActivity_ViewBinding<T> {

    /**
     * These four fields are kept only so unbind can remove the click listeners set in the
     * constructor.
     */
    private View changeSchoolView;
    private View registerView;
    private View forgetPasswordView;
    private View loginButtonView;

    /**
     * target is final because the anonymous click listeners capture it.
     */
    public PrivateLoginActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        // Found as a plain View first, so the same reference can be cast into the field and also
        // receive the listener.
        View changeSchoolTextView = Utils.findRequiredView(source, R.id.tv_change_school, "field 'tvChangeSchool' and method 'onClick'");
        target.tvChangeSchool = Utils.castView(changeSchoolTextView, R.id.tv_change_school, "field 'tvChangeSchool'", TextView.class);
        changeSchoolView = changeSchoolTextView;
        // DebouncingOnClickListener ignores a click that follows another before it re-enables, so
        // a quick double tap reaches onClick once. The activity then branches on the view id.
        changeSchoolTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlSchoolInfo = Utils.findRequiredViewAsType(source, R.id.rl_school_info, "field 'rlSchoolInfo'", RelativeLayout.class);
        target.tvNewLogin = Utils.findRequiredViewAsType(source, R.id.tv_new_login, "field 'tvNewLogin'", DataTextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.newInputNumber = Utils.findRequiredViewAsType(source, R.id.new_input_number, "field 'newInputNumber'", CrossEditText.class);
        target.rlNumber = Utils.findRequiredViewAsType(source, R.id.rl_number, "field 'rlNumber'", RelativeLayout.class);
        // Separator views are bound as plain View, so no cast is needed.
        target.tvSeperatorOldPassword = Utils.findRequiredView(source, R.id.tv_seperator_old_password, "field 'tvSeperatorOldPassword'");
        target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", PasswordEditText.class);
        target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
        target.tvSeperatorEnsurePassword = Utils.findRequiredView(source, R.id.tv_seperator_ensure_password, "field 'tvSeperatorEnsurePassword'");
        // Register follows the same find, cast, store and listen steps as the school-change view.
        View registerTextView = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = Utils.castView(registerTextView, R.id.tv_register, "field 'tvRegister'", TextView.class);
        registerView = registerTextView;
        registerTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View forgetPasswordTextView = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
        target.tvForgetPassword = Utils.castView(forgetPasswordTextView, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        forgetPasswordView = forgetPasswordTextView;
        forgetPasswordTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlRegister = Utils.findRequiredViewAsType(source, R.id.rl_register, "field 'rlRegister'", RelativeLayout.class);
        // Clicks on this view reach attemptLogin through the activity's onClick.
        View loginButtonTextView = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
        target.loginButton = Utils.castView(loginButtonTextView, R.id.login_button, "field 'loginButton'", TextView.class);
        loginButtonView = loginButtonTextView;
        loginButtonTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
        target.sign_up_protocol_button_tip = Utils.findRequiredViewAsType(source, R.id.sign_up_protocol_button_tip, "field 'sign_up_protocol_button_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the activity's fields can still be nulled
        // afterwards.
        T target = this.target;

        super.unbind();

        // Drops the activity's references to every bound view.
        target.tvSchoolName = null;
        target.tvChangeSchool = null;
        target.rlSchoolInfo = null;
        target.tvNewLogin = null;
        target.tvTips = null;
        target.newInputNumber = null;
        target.rlNumber = null;
        target.tvSeperatorOldPassword = null;
        target.inputPassword = null;
        target.rlPwd = null;
        target.tvSeperatorEnsurePassword = null;
        target.tvRegister = null;
        target.tvForgetPassword = null;
        target.rlRegister = null;
        target.loginButton = null;
        target.rlBottom = null;
        target.cbProtocol = null;
        target.sign_up_protocol_button_tip = null;

        // Listeners are removed before each stored view is dropped. This expects a completed
        // constructor and a single unbind call, because a second call finds these fields already
        // null.
        changeSchoolView.setOnClickListener(null);
        changeSchoolView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}
