package com.melvovan.special.widget.badgeview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the red badge of the BGABadge views at their top right corner: a dot, or a count in a
 * red circle.
 */
class BadgePainter {

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean shown;
    private String text;

    BadgePainter(View view) {
        this.view = view;
        this.density = view.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * density);
    }

    /**
     * Shows a dot when text is null, otherwise the text; counts above 99 show "99+".
     */
    void show(String text) {
        this.shown = true;
        this.text = text;
        view.invalidate();
    }

    void show(int count) {
        show(count > 99 ? "99+" : String.valueOf(count));
    }

    void hide() {
        this.shown = false;
        view.invalidate();
    }

    void draw(Canvas canvas) {
        if (!shown) {
            return;
        }
        float radius = (text == null ? 4 : 8) * density;
        if (text != null) {
            radius = Math.max(radius, paint.measureText(text) / 2 + 3 * density);
        }
        float cx = view.getWidth() - radius;
        float cy = radius;
        paint.setColor(Color.parseColor("#F1223F"));
        canvas.drawCircle(cx, cy, radius, paint);
        if (text != null) {
            paint.setColor(Color.WHITE);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }
}
