package com.melvovan.special.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line under each item of a vertical list. By default the line is 1 px, light grey,
 * indented 15 dp on the left, and left out under the last item. Sizes are set in dp, colours as
 * colour resources; each setter returns the decoration so calls can be chained.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final float density;
    private final Paint paint = new Paint();
    private int height = 1;
    private int leftInset;
    private int rightInset;
    private boolean drawLast;
    private int itemCount;

    public DividerItemDecoration(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.leftInset = dp(15);
        paint.setColor(0xFFE5E5E5);
    }

    private int dp(int value) {
        return Math.round(value * density);
    }

    public DividerItemDecoration setHeight(int heightDp) {
        this.height = dp(heightDp);
        return this;
    }

    public DividerItemDecoration setDividerHeight(int heightDp) {
        return setHeight(heightDp);
    }

    public DividerItemDecoration setSize(int heightDp) {
        return setHeight(heightDp);
    }

    public DividerItemDecoration setDividerSize(int heightDp) {
        return setHeight(heightDp);
    }

    public DividerItemDecoration setSpacing(int heightDp) {
        return setHeight(heightDp);
    }

    public DividerItemDecoration setColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public DividerItemDecoration setColorRes(int colorRes) {
        return setColor(colorRes);
    }

    public DividerItemDecoration setColorResource(int colorRes) {
        return setColor(colorRes);
    }

    public DividerItemDecoration setDividerColor(int colorRes) {
        return setColor(colorRes);
    }

    /**
     * Indents the line by the same amount on both sides.
     */
    public DividerItemDecoration setMargin(int marginDp) {
        this.leftInset = dp(marginDp);
        this.rightInset = dp(marginDp);
        return this;
    }

    public DividerItemDecoration setPadding(int paddingDp) {
        return setMargin(paddingDp);
    }

    public DividerItemDecoration setDividerPadding(int paddingDp) {
        return setMargin(paddingDp);
    }

    public DividerItemDecoration setLeftMargin(int marginDp) {
        this.leftInset = dp(marginDp);
        return this;
    }

    public DividerItemDecoration setLeftPadding(int paddingDp) {
        return setLeftMargin(paddingDp);
    }

    public DividerItemDecoration setRightMargin(int marginDp) {
        this.rightInset = dp(marginDp);
        return this;
    }

    public DividerItemDecoration setRightPadding(int paddingDp) {
        return setRightMargin(paddingDp);
    }

    /**
     * Whether the last item gets a line too.
     */
    public DividerItemDecoration setShowLastDivider(boolean show) {
        this.drawLast = show;
        return this;
    }

    public DividerItemDecoration setShowLastLine(boolean show) {
        return setShowLastDivider(show);
    }

    public DividerItemDecoration setDrawLastDivider(boolean show) {
        return setShowLastDivider(show);
    }

    public DividerItemDecoration setDrawLastItem(boolean show) {
        return setShowLastDivider(show);
    }

    public DividerItemDecoration setDrawLast(boolean show) {
        return setShowLastDivider(show);
    }

    /**
     * Limits the lines to the first count items (rows after them, such as a footer, get none).
     */
    public DividerItemDecoration setItemCount(int count) {
        this.itemCount = count;
        return this;
    }

    private boolean hasDivider(int position, int adapterCount) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        int count = itemCount > 0 ? Math.min(itemCount, adapterCount) : adapterCount;
        return position < count - 1 || (drawLast && position == count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, state.getItemCount())) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - rightInset;
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), count)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
