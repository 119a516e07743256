/*
 * Lays out a row-major grid of ImageViews built by setAlbumAdapter, with the item count and click
 * behaviour supplied by an ItemActionHandler. setAlbumAdapter stores the handler, rebuilds the
 * children and requests layout. onMeasure then sizes the grid and each cell, and onLayout places
 * every child on that grid. Both passes read the items per row from getHeaderCount(), the scale
 * from getScale() and the gap from the album_spacing dimension, and they do nothing while no
 * handler is set.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvovan.special.R;
import com.melvovan.special.adapter.ItemActionHandler;
import com.melvovan.special.utils.DisplayUtils2;

public class AlbumLayout extends ViewGroup {

    /**
     * Kept from the constructor to read the spacing dimension and to create the item ImageViews.
     */
    private Context context;
    /**
     * Set only through setAlbumAdapter. While it is null, measuring keeps the super result and
     * layout places nothing.
     */
    private ItemActionHandler adapter;

    public AlbumLayout(Context context) {
        super(context);
        this.context = context;
    }

    public AlbumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AlbumLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (adapter != null) {
            int width;
            int height;
            int perWidth;
            int perHeight;
            width = getMeasuredWidth();
            int count = getChildCount();
            int lineCount;
            // A header count of zero or less falls back to one item per row, so lineCount is at
            // least 1 and the divisions below never divide by zero.
            if(adapter.getHeaderCount() <= 0){
                lineCount = 1;
            }else{
                lineCount = adapter.getHeaderCount();
            }
            float scale = adapter.getScale();
            int spacing = context.getResources().getDimensionPixelSize(R.dimen.album_spacing);
            int spacingCount = (lineCount - 1) * spacing;
            // The row width minus the gaps is split evenly: a width of 1000, 3 per row and a
            // spacing of 10 give (1000 - 20) / 3 = 326 px square cells.
            perWidth = (int) ((float) (width - spacingCount) / (float) lineCount);
            perHeight = perWidth;

            // The row count rounds up so a partly filled last row still counts: 7 children at 3
            // per row give 3 rows.
            height = (int) Math.ceil((float) count / (float) lineCount);

            // single column: full screen width, item height scaled from it
            if(lineCount == 1){
                width = DisplayUtils2.getScreenWidth();
                perWidth = (int) (width * scale);
                perHeight = perWidth;
            }

            // The height is rows times cell height plus one gap between each pair of rows, so the
            // example is 326 * 3 + 2 * 10 = 998. With no children the height is 0.
            setMeasuredDimension(width, height > 0 ? perHeight * height + (height - 1) * spacing : 0);

            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                adapter.onItemScroll(i , view , perWidth , perHeight);
            }

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (adapter == null)
            return;

        int width = r - l;
        int count = getChildCount();
        int lineCount;

        if(adapter.getHeaderCount() <= 0){
            lineCount = 1;
        }else{
            lineCount = adapter.getHeaderCount();
        }

        float scale = adapter.getScale();
        int x = 0;
        int y = 0;
        int perWidth;
        int perHeight;

        int spacing = context.getResources().getDimensionPixelSize(R.dimen.album_spacing);
        int spacingCount = (lineCount - 1) * spacing;
        perWidth = (int) ((float) (width - spacingCount) / (float) lineCount);
        perHeight = perWidth;

        // In one column each cell takes the full screen width, and its height is that width times
        // the scale: 1080 and 0.5 give 1080 x 540.
        if(lineCount == 1){
            perWidth = DisplayUtils2.getScreenWidth();
            perHeight = (int) (perWidth * scale);
        }

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            // In one column x stays 0 and each child goes one row further down.
            if(lineCount > 0){
                // x is the column index times cell-plus-gap, and y is the row index times
                // cell-plus-gap. At 3 per row, child 4 lands at (336, 336).
                x = (i % lineCount) * (perWidth + spacing);
                y = (perHeight + spacing) * (i / lineCount);
            }
            view.layout(x, y, x + perWidth, y + perHeight);
        }
    }

    public void setAlbumAdapter(final ItemActionHandler handler, boolean isCallback, int columnCount) {

        // The handler is stored before the null check, so passing null clears both the children
        // and the handler.
        adapter = handler;

        removeAllViews();

        if (adapter == null)
            return;

        int imgCount;
        int lineCount;
        lineCount = handler.getColumnCount();
        // Only the smaller of the handler's column count and the caller's limit is created, so 9
        // and 4 give 4 views.
        imgCount = lineCount > columnCount ? columnCount : lineCount;


        for (int i = 0; i < imgCount; i++) {
            final ImageView iv = new ImageView(context);

            // Only with isCallback do the views report clicks, passing their index and the view
            // itself to the handler.
            if(isCallback) {
                final int position = i;
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adapter.onItemClick(position , iv);
                    }
                });
            }
            addView(iv);
        }
        requestLayout();
    }
}
