/*
 * Binds the back button and send button to the helper's onClick through debouncing click
 * listeners, added on top of the base helper's bindings. unbind runs the base unbind first, then
 * detaches both listeners and drops the view references.
 */
package com.melvovan.special.activities.comment_detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class CommentSocialHelper_ViewBinding<T extends CommentSocialHelper> extends CommentBaseHelper_ViewBinding<T> {

    private View backView;
    private View sendView;

    public CommentSocialHelper_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws with the given description if the id is absent from the source
        // layout.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_send_comment, "method 'onClick'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        backView.setOnClickListener(null);
        backView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
