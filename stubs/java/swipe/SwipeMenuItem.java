// Stand-in for the in-house swipe menu library swipe (not served): one button of a swipe menu.
package swipe;

import android.content.Context;

public class SwipeMenuItem extends j {
    public SwipeMenuItem(Context context) {
        super(context);
    }

    public SwipeMenuItem setBackground(int drawableId) {
        a(drawableId);
        return this;
    }

    public SwipeMenuItem setBackgroundDrawable(int drawableId) {
        return setBackground(drawableId);
    }

    public SwipeMenuItem setText(String text) {
        a(text);
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        b(color);
        return this;
    }

    /** Text size in sp. */
    public SwipeMenuItem setTextSize(int size) {
        textSize = size;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        d(width);
        return this;
    }

    /** -1 fills the row. */
    public SwipeMenuItem setHeight(int height) {
        e(height);
        return this;
    }
}
