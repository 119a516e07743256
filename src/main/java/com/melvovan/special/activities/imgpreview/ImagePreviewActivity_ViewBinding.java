/*
 * Connects the toolbar back button to ImagePreviewActivity.onClick through a click listener that
 * drops rapid repeat taps. On unbind it lets the parent binding unbind first, then detaches that
 * listener and drops the view reference.
 */
package com.melvovan.special.activities.imgpreview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class ImagePreviewActivity_ViewBinding<T extends ImagePreviewActivity> extends LoadActivity_ViewBinding<T> {
    private View backView;

    public ImagePreviewActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws if the layout lacks the back button, so the inflated layout must
        // include the toolbar with that id.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        backView = view;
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

        backView.setOnClickListener(null);
        backView = null;
    }
}
