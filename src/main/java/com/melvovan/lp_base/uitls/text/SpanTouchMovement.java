/*
 * Decides for each touch on a TextView whether it falls on a clickable span, using findSpan, which
 * HighlightMovementMethod also uses. As a touch listener, onTouch runs the span's click on
 * release. As a movement method, onTouchEvent hands span touches to LinkMovementMethod. In both, a
 * touch on no span returns false, so the view's own click handling still runs.
 */
package com.melvovan.lp_base.uitls.text;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Movement method and touch listener for a TextView that has clickable spans and click listeners
 * of its own: a touch on a span goes to the span, any other touch to the view's listeners.
 */
public class SpanTouchMovement extends LinkMovementMethod implements View.OnTouchListener {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static SpanTouchMovement instance;

    public static SpanTouchMovement getInstance() {
        if (instance == null) {
            instance = new SpanTouchMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) {
            return false;
        }
        TextView widget = (TextView) v;
        ClickableSpan span = findSpan(widget, (Spanned) widget.getText(), event);
        if (span == null) {
            // Returning false lets the TextView handle the event, so its click and long click
            // listeners still work away from spans.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Every event over a span is consumed, but the click fires only on release.
            span.onClick(widget);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        return findSpan(widget, buffer, event) != null && super.onTouchEvent(widget, buffer, event);
    }

    /**
     * The clickable span under the touch, or null.
     */
    static ClickableSpan findSpan(TextView widget, Spanned text, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // The touch point is converted into layout coordinates. Total padding includes compound
        // drawables, and scrolled text shifts by the scroll offset. A tap at x 50 with 10 px of
        // left padding and no scroll is x 40 in the layout.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // A touch outside the drawn part of the line, e.g. in the blank after a short last line,
        // hits no span. getOffsetForHorizontal would otherwise snap to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = text.getSpans(offset, offset, ClickableSpan.class);
        // When several spans cover the offset, the first one returned is used.
        return spans.length == 0 ? null : spans[0];
    }
}
