/*
 * Binds InputUserNickNameActivity to its layout. The entry field and the counter are stored in the
 * activity's fields. The two toolbar texts are looked up only to receive debounced click listeners
 * that forward to onViewClicked, which tells them apart by id. Because this binding writes no
 * field for those two views, it keeps them itself so unbind can detach their listeners.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class InputUserNickNameActivity_ViewBinding<T extends InputUserNickNameActivity> extends LoadActivity_ViewBinding<T> {
    private View textLeftView;
    private View textRightView;

    public InputUserNickNameActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.etInputNickname = Utils.findRequiredViewAsType(source, R.id.et_input_nickname, "field 'etInputNickname'", EditText.class);
        target.tvLeftCount = Utils.findRequiredViewAsType(source, R.id.textview_left_count, "field 'tvLeftCount'", TextView.class);
        View view;
        // The description names only the method, because no field of the activity is filled from
        // this view.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "method 'onViewClicked'");
        textLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        textRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied before super.unbind(), so the two fields can still be cleared on the activity.
        T target = this.target;
        super.unbind();

        target.etInputNickname = null;
        target.tvLeftCount = null;

        textLeftView.setOnClickListener(null);
        textLeftView = null;
        textRightView.setOnClickListener(null);
        textRightView = null;
    }
}
