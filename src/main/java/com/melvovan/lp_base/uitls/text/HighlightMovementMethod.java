/*
 * Extends LinkMovementMethod so that a pressed clickable span gets a background colour. The hit
 * test is SpanTouchMovement.findSpan, and the click itself is left to the superclass.
 */
package com.melvovan.lp_base.uitls.text;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that gives the pressed clickable span a background colour until the touch ends.
 */
public class HighlightMovementMethod extends LinkMovementMethod {

    /**
     * This is a single span object, and setting it again moves it, so at most one range is
     * highlighted at a time.
     */
    private final BackgroundColorSpan highlight;

    public HighlightMovementMethod(int highlightColor) {
        highlight = new BackgroundColorSpan(highlightColor);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            ClickableSpan span = SpanTouchMovement.findSpan(widget, buffer, event);
            if (span != null) {
                buffer.setSpan(highlight, buffer.getSpanStart(span), buffer.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // On up or cancel, the highlight and the selection that LinkMovementMethod set on the
            // span are cleared before the superclass runs the click on up.
            buffer.removeSpan(highlight);
            Selection.removeSelection(buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
