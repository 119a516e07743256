/*
 * Adds this activity's title field and back-button click on top of the bindings of its base
 * activity, which binds and unbinds its own views.
 */
package com.melvovan.special.fragments.circle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class UserCircleActivity_ViewBinding<T extends UserCircleActivity> extends LoadActivity_ViewBinding<T> {
    private View backView;

    public UserCircleActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        // Looked up only as a click source; the activity holds no field for this view.
        View view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target before calling super.unbind(), then clears this class's own field and
        // listener.
        T target = this.target;
        super.unbind();

        target.defaultToolBarTextview = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
