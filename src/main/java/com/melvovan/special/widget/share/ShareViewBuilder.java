/*
 * Base for share builders. The constructor inflates a detached layout, subclasses locate its
 * children in initViews, and getShareContent captures the view at screen width as a bitmap and
 * returns what saveBitmap returns.
 */
package com.melvovan.special.widget.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.melvovan.special.listener.TextListener;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.ViewCaptureUtils;

public abstract class ShareViewBuilder {

    protected TextListener callback;
    protected Activity activity;
    protected View view;


    protected ShareViewBuilder(Activity context, int resId) {
        activity = context;
        // A null parent leaves the view unattached, so root layout parameters from the XML are
        // ignored.
        view = LayoutInflater.from(context).inflate(resId, null);
    }


    public ShareViewBuilder setCallback(TextListener callback) {
        this.callback = callback;
        return this;
    }

    protected abstract void initViews();

    /**
     * 获取分享内容
     */
    public String getShareContent() {
        return ViewCaptureUtils.saveBitmap(ViewCaptureUtils.captureViewWithWidth(view, DisplayUtils2.getScreenWidth()));
    }


}
