/*
 * Fills SignUpHelper's thirteen @BindView fields from a root view, checking that each id exists
 * and has the declared view type. unbind sets each of those fields back to null and then drops its
 * own reference to the helper, so a second unbind call throws.
 */
package com.melvovan.special.activities.initialization.signup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.melvovan.special.widget.edittext.PasswordEditText;
import com.melvovan.special.widget.textview.CustomTextView;

public class SignUpHelper_ViewBinding<T extends SignUpHelper> implements Unbinder {
    /**
     * The helper whose fields are written; set to null at the end of unbind, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Writing the fields directly works because this class shares SignUpHelper's package and the
     * bound fields are package-private or protected.
     */
    public SignUpHelper_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing from source or the view found is not of
        // the given class; the quoted string names the field in that error.
        target.customTextView = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'customTextView'", CustomTextView.class);
        target.signUpInputPhone = Utils.findRequiredViewAsType(source, R.id.sign_up_input_phone, "field 'signUpInputPhone'", CrossEditText.class);
        target.iv_phone_icon = Utils.findRequiredViewAsType(source, R.id.iv_phone_icon, "field 'iv_phone_icon'", ImageView.class);
        target.signUpInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.sign_up_input_verify_code, "field 'signUpInputVerifyCode'", EditText.class);
        // The get-code button is bound here as a TextView, the same view SignUpActivity's binding
        // attaches its click listener to.
        target.signUpGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.sign_up_get_code_button, "field 'signUpGetVerifyCode'", TextView.class);
        target.signUpInputPassword = Utils.findRequiredViewAsType(source, R.id.sign_up_input_password, "field 'signUpInputPassword'", PasswordEditText.class);
        target.signUpNextButton = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'signUpNextButton'", TextView.class);
        target.signUpTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_tip_sign_up, "field 'signUpTitle'", TextView.class);
        target.tvSeperatorVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_seperator_verify_code, "field 'tvSeperatorVerifyCode'", TextView.class);
        target.tvSeperatorPassword = Utils.findRequiredViewAsType(source, R.id.tv_seperator_password, "field 'tvSeperatorPassword'", TextView.class);
        target.tvSeperatorPhone = Utils.findRequiredViewAsType(source, R.id.tv_seperator_phone, "field 'tvSeperatorPhone'", TextView.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since target is cleared as the last step below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.customTextView = null;
        target.signUpInputPhone = null;
        target.iv_phone_icon = null;
        target.signUpInputVerifyCode = null;
        target.signUpGetVerifyCode = null;
        target.signUpInputPassword = null;
        target.signUpNextButton = null;
        target.signUpTitle = null;
        target.tvSeperatorVerifyCode = null;
        target.tvSeperatorPassword = null;
        target.tvSeperatorPhone = null;
        target.llLogin = null;
        target.llProtocol = null;

        this.target = null;
    }
}
