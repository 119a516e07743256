/*
 * Connects the article social helper to its layout. The constructor looks up the back button, the
 * right toolbar image and the send-comment button under source. It gives each one a debouncing
 * click listener that forwards the clicked view to target.onClick, so a single handler tells them
 * apart by view. The references are kept in fields so that unbind can detach those listeners after
 * the superclass unbinds its own views.
 */
package com.melvovan.special.activities.articledetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.activities.socialdetail.SocialHelper_ViewBinding;

public class ArticleSocialHelper_ViewBinding<T extends ArticleSocialHelper> extends SocialHelper_ViewBinding<T> {
    private View backView;
    private View rightView;
    private View sendCommentView;

    public ArticleSocialHelper_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // findRequiredView fails at bind time if the id is absent from source, and the string
        // names this binding in that error.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "method 'onClick'");
        this.rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_comment, "method 'onClick'");
        this.sendCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        // Clearing each listener drops the anonymous listener's reference to target, so the helper
        // is no longer reachable from these views.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.rightView.setOnClickListener(null);
        this.rightView = null;
        this.sendCommentView.setOnClickListener(null);
        this.sendCommentView = null;
    }
}
