package com.melvovan.special.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.melvovan.special.widget.textview.DataTextView;

/**
 * A data text view (numbers in the data font) that can show a red dot at its top right corner.
 */
public class BGABadgeDataTextView extends DataTextView {

    private final BadgePainter badge = new BadgePainter(this);

    public BGABadgeDataTextView(Context context) {
        super(context);
    }

    public BGABadgeDataTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BGABadgeDataTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showBadge() {
        badge.show(null);
    }

    public void hideBadge() {
        badge.hide();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        badge.draw(canvas);
    }
}
