// Stand-in for the in-house swipe menu library swipe (not served): one button of a swipe menu.
package swipe;

import android.content.Context;

public class SwipeMenuItem {
    final Context context;
    int background;
    String text;
    int textColor = 0xFFFFFFFF;
    int textSize = 16;
    int width;
    int height = -1;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int drawableId) {
        background = drawableId;
        return this;
    }

    public SwipeMenuItem setBackgroundDrawable(int drawableId) {
        return setBackground(drawableId);
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    /** Text size in sp. */
    public SwipeMenuItem setTextSize(int size) {
        textSize = size;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /** -1 fills the row. */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
