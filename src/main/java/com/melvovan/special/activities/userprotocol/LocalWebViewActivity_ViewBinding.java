/*
 * ButterKnife-style binding: the constructor looks up the required views, assigns them to the
 * activity's fields and routes clicks on the toolbar back and close buttons to onClick through
 * debouncing listeners. unbind reverses this by clearing the fields and listeners.
 */
package com.melvovan.special.activities.userprotocol;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.GradientProgressBar;

public class LocalWebViewActivity_ViewBinding<T extends LocalWebViewActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View backButton;
    private View closeButton;

    public LocalWebViewActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Fails with a message naming the field if the view is missing or of the wrong type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.protocol_web_view, "field 'mWebView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", GradientProgressBar.class);
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        backButton = view;
        // The debouncing listener ignores clicks that follow each other too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_close, "method 'onClick'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is taken before super.unbind() and then used to clear this class's fields.
        LocalWebViewActivity target = (LocalWebViewActivity) this.target;
        super.unbind();

        target.mWebView = null;
        target.progressBar = null;

        backButton.setOnClickListener(null);
        backButton = null;

        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
