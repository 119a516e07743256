package com.melvovan.special.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same space, in pixels, on every side of each item of a grid, so neighbours are two
 * spaces apart.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridSpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
