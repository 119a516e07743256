// Stand-in for the in-house swipe menu library swipe (not served): one button of a swipe menu,
// under its short name: a(drawable) background, a(text), b(colour) text colour, d(px) width,
// e(px) height (-1 fills the row).
package swipe;

import android.content.Context;

public class j {
    final Context context;
    int background;
    String text;
    int textColor = 0xFFFFFFFF;
    int textSize = 16;
    int width;
    int height = -1;

    public j(Context context) {
        this.context = context;
    }

    public j a(int drawableId) {
        background = drawableId;
        return this;
    }

    public j a(String text) {
        this.text = text;
        return this;
    }

    public j b(int color) {
        textColor = color;
        return this;
    }

    public j d(int width) {
        this.width = width;
        return this;
    }

    public j e(int height) {
        this.height = height;
        return this;
    }
}
