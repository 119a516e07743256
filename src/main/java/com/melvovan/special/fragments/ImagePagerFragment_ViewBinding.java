/*
 * Copies the three views that ImagePagerFragment draws on from the inflated layout into its
 * package-visible fields, and sets them back to null on unbind.
 */
package com.melvovan.special.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.melvovan.special.R;
import com.melvovan.special.widget.imageview.CircleProgressView;

public class ImagePagerFragment_ViewBinding<T extends ImagePagerFragment> implements Unbinder {
    protected T target;

    public ImagePagerFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so a layout change fails right at binding.
        target.mScaleImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mScaleImageView'", SubsamplingScaleImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", PhotoView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", CircleProgressView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mScaleImageView = null;
        target.imageView = null;
        target.loading = null;

        this.target = null;
    }
}
