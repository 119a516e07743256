/*
 * Extends WebView so that an optional listener, set through setBackCallBack, is notified on each
 * goBack call before the WebView navigates back in its history.
 */
package com.melvovan.special.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BackWebView extends WebView {
    private BackListener backCallback;

    public BackWebView(Context context) {
        this(context, null);
    }

    public BackWebView(Context context, AttributeSet attrs) {
        super((context), (attrs));
    }

    public BackWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super((context), (attrs), (defStyleAttr));
    }

    public void setBackCallBack(BackListener backCallBack) {
        this.backCallback = backCallBack;
    }

    @Override
    public void goBack() {
        // The callback fires on every goBack call, whether or not there is history to go back to.
        if (this.backCallback != null) {
            backCallback.onBack();
        }
        super.goBack();
    }

    public interface BackListener {
        void onBack();
    }
}
