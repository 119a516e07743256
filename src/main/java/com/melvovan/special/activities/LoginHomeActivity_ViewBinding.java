/*
 * Connects LoginHomeActivity to its layout. The constructor looks up both login icons into the
 * activity's fields and puts debounced click listeners on tv_login and tv_regist that forward to
 * the activity's onClick. unbind undoes each step and clears target.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class LoginHomeActivity_ViewBinding<T extends LoginHomeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View viewTvLogin;

    private View viewTvRegist;

    /**
     * Each required lookup carries a description of the field or method it serves, which
     * ButterKnife puts in its error when the view is missing.
     */
    public LoginHomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivQqLogin = Utils.findRequiredViewAsType(source, R.id.iv_qq_login, "field 'ivQqLogin'", ImageView.class);
        target.ivWechatLogin = Utils.findRequiredViewAsType(source, R.id.iv_wechat_login, "field 'ivWechatLogin'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        viewTvLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onClick'");
        viewTvRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this check makes a second unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivQqLogin = null;
        target.ivWechatLogin = null;

        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
        viewTvRegist.setOnClickListener(null);
        viewTvRegist = null;

        this.target = null;
    }
}
