// Stand-in for PhotoView's tap listener (com.github.chrisbanes.photoview), which the registry does
// not serve: told where a tap fell on the photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /** x and y are the tap's place on the view, as fractions of its width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
