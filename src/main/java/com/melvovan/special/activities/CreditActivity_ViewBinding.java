/*
 * Wires CreditActivity's views by id: on construction it looks up the web-view container and
 * progress bar and attaches click listeners to four toolbar views, all of which call the
 * activity's onClick. unbind undoes both, nulling the activity's fields and detaching every
 * listener.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.GradientProgressBar;

public class CreditActivity_ViewBinding<T extends CreditActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Each toolbar view is kept only so unbind can remove its listener and drop the reference.
     */
    private View viewBack;
    private View viewClose;
    private View viewImageRight;
    private View viewTextRight;

    /**
     * Each required lookup fails, naming the quoted field or method, when its id is missing from
     * the layout.
     */
    public CreditActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.llWebView = Utils.findRequiredViewAsType(source, R.id.ll_web_view, "field 'llWebView'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", GradientProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        viewBack = view;
        // The debouncing listener ignores further clicks until a posted re-enable runs, so a fast
        // double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_close, "method 'onClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageView_right, "method 'onClick'");
        viewImageRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onClick'");
        viewTextRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Captures the target before the base unbind, then nulls its fields and detaches all four
        // listeners so neither side keeps the other alive.
        T target = this.target;
        super.unbind();

        target.llWebView = null;
        target.progressBar = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewImageRight.setOnClickListener(null);
        viewImageRight = null;
        viewTextRight.setOnClickListener(null);
        viewTextRight = null;
    }
}
