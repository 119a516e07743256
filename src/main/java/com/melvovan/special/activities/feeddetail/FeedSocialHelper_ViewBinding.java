/*
 * Connects the back, right toolbar and send controls to FeedSocialHelper.onClick, on top of the
 * base helper's bindings. Each view is looked up as required, so a missing id fails at bind time,
 * and each click goes through a DebouncingOnClickListener that ignores rapid repeat taps. unbind
 * clears the base bindings first, then removes each listener and drops each view; after it runs,
 * the fields are null.
 */
package com.melvovan.special.activities.feeddetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class FeedSocialHelper_ViewBinding<T extends FeedSocialHelper> extends FeedBaseHelper_ViewBinding<T> {
    private View backView;
    private View rightView;
    private View sendView;


    public FeedSocialHelper_ViewBinding(final T target, View source) {
        super(target, source);

        backView = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        rightView = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "method 'onClick'");
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        sendView = Utils.findRequiredView(source, R.id.btn_send_comment, "method 'onClick'");
        sendView.setOnClickListener(new DebouncingOnClickListener() {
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
        rightView.setOnClickListener(null);
        rightView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
