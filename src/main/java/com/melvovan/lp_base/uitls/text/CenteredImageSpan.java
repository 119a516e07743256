/*
 * Image span whose draw moves the drawable so that its middle meets the middle of the text's
 * ascent and descent.
 */
package com.melvovan.lp_base.uitls.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span drawn centred on the text line instead of on its baseline or bottom.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // y is the baseline. Ascent is negative and descent positive, so (descent + ascent) / 2 is
        // the text's centre relative to it. With ascent -28, descent 8 and a 40 px drawable,
        // transY is y - 10 - 20, 30 px above the baseline.
        int transY = y + (metrics.descent + metrics.ascent) / 2 - drawable.getBounds().height() / 2;
        // save and restore undo the translate for whatever is drawn next.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
