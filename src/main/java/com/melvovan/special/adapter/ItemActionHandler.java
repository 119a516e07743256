package com.melvovan.special.adapter;

import android.view.View;

/**
 * Callbacks a list uses for header count, scrolling of the reused video view, item clicks, column
 * count and scale.
 */
public abstract class ItemActionHandler {


    /**
     * 如果有header，需要返回header个数
     */
    public abstract int getHeaderCount ();

    /**
     * @param adPosition reuseVideoView所在的position
     * @param reuseVideoView 复用的 {@link View}
     * @param topPosition 可视范围第一个item的position
     * @param lastPosition 可视范围最后一个item的position
     */
    public abstract void onItemScroll (int adPosition, View reuseVideoView, int topPosition, int lastPosition);

    /**
     * Position passed here is the list position of the tapped item.
     */
    public abstract void onItemClick (int position, View view);

    /**
     * 列数
     */
    public abstract int getColumnCount ();

    public abstract float getScale();

}
