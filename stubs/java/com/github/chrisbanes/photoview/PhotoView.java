// Stand-in for PhotoView (com.github.chrisbanes.photoview), which the registry does not serve: an
// ImageView that reports taps to an OnPhotoTapListener. Zooming is left out.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private float touchX;
    private float touchY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fractions here are of the whole view; the library measures them against the
                // shown drawable and skips taps outside it.
                listener.onPhotoTap(PhotoView.this, touchX / Math.max(1, getWidth()),
                        touchY / Math.max(1, getHeight()));
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }
}
