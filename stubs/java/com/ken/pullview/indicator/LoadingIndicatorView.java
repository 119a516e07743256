// Stand-in for the in-house pull-to-refresh library com.ken.pullview (not served): a loading
// indicator, three dots that pulse in turn between start() and stop().
package com.ken.pullview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class LoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3A8EE6);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f);
        int lit = (int) (SystemClock.uptimeMillis() / 300 % 3);
        for (int n = 0; n < 3; n++) {
            paint.setAlpha(n == lit ? 255 : 90);
            canvas.drawCircle(getWidth() / 6f * (2 * n + 1), getHeight() / 2f, radius * (n == lit ? 0.9f : 0.6f), paint);
        }
        postInvalidateDelayed(300);
    }
}
