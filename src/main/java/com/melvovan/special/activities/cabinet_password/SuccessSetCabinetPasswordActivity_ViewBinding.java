/*
 * Binds SuccessSetCabinetPasswordActivity's five TextView fields to views in the given layout.
 * Clicks on the reveal and modify views are routed to onViewClicked through ButterKnife's
 * debouncing listener. The two clickable views are also held here so unbind can detach their
 * listeners, and unbind clears the activity's fields after the base class unbinds.
 */
package com.melvovan.special.activities.cabinet_password;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class SuccessSetCabinetPasswordActivity_ViewBinding<T extends SuccessSetCabinetPasswordActivity>
        extends LoadActivity_ViewBinding<T> {
    private View viewLookWholePassword;
    private View viewModifyCabinetPassword;

    public SuccessSetCabinetPasswordActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Required lookups: ButterKnife throws if the id is missing or the view is not a TextView,
        // naming the field in the message.
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
        // One lookup serves both the field and the click listener, so the description names both.
        View view = Utils.findRequiredView(source, R.id.tv_look_whole_password, "field 'tvLookWholePassword' and method 'onViewClicked'");
        target.tvLookWholePassword = Utils.castView(view, R.id.tv_look_whole_password, "field 'tvLookWholePassword'", TextView.class);
        viewLookWholePassword = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // first, so a quick double tap cannot toggle twice or start the modify screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_cabinet_password, "field 'tvModifyCabinetPassword' and method 'onViewClicked'");
        target.tvModifyCabinetPassword = Utils.castView(view, R.id.tv_modify_cabinet_password, "field 'tvModifyCabinetPassword'", TextView.class);
        viewModifyCabinetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCabinetPasswordIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_cabinet_password_introduction, "field 'tvCabinetPasswordIntroduction'", TextView.class);
    }

    @Override
    public void unbind() {
        // the target is read before the base class clears it
        T target = this.target;
        super.unbind();

        target.tvTips = null;
        target.tvPassword = null;
        target.tvLookWholePassword = null;
        target.tvModifyCabinetPassword = null;
        target.tvCabinetPasswordIntroduction = null;

        // Detaching the listeners releases the references their anonymous classes hold to the
        // target activity.
        viewLookWholePassword.setOnClickListener(null);
        viewLookWholePassword = null;
        viewModifyCabinetPassword.setOnClickListener(null);
        viewModifyCabinetPassword = null;
    }
}
