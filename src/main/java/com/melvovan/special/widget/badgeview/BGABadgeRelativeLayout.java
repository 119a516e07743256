package com.melvovan.special.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A relative layout that can show a red badge (a dot or a count) over its top right corner.
 */
public class BGABadgeRelativeLayout extends RelativeLayout {

    private final BadgePainter badge = new BadgePainter(this);

    public BGABadgeRelativeLayout(Context context) {
        super(context);
    }

    public BGABadgeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BGABadgeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showBadge(int count) {
        badge.show(count);
    }

    public void hideBadge() {
        badge.hide();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        badge.draw(canvas);
    }
}
