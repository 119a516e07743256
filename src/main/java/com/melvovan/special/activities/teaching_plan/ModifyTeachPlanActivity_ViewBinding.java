/*
 * Binds ModifyTeachPlanActivity's editor and save button into its fields and routes clicks on save
 * and on the toolbar back image to onViewClicked through debouncing listeners. The views that get
 * listeners are kept in viewSave and viewBack, so unbind can remove those listeners after clearing
 * the activity's fields and letting the parent binding release its own views.
 */
package com.melvovan.special.activities.teaching_plan;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class ModifyTeachPlanActivity_ViewBinding<T extends ModifyTeachPlanActivity> extends LoadActivity_ViewBinding<T> {
    private View viewSave;
    private View viewBack;

    public ModifyTeachPlanActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.etDesContent = Utils.findRequiredViewAsType(source, R.id.et_des_content, "field 'etDesContent'", EditText.class);
        // The save view is both a field and a click target, so it is found once and then cast to
        // TextView for the field.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back image is only a click target and is not stored on the activity, so it is kept
        // in viewBack for unbind.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so its fields can still be cleared after the
        // parent's unbind has run.
        T target = this.target;
        super.unbind();
        target.etDesContent = null;
        target.tvSave = null;

        // Removing the listeners stops late clicks from calling onViewClicked on an unbound
        // activity.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
