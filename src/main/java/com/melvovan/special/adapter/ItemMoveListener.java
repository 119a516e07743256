package com.melvovan.special.adapter;

/**
 * adapter 实现这个接口，Callback的时候会回调
 */
public interface ItemMoveListener {

    /**
     * callback when Item move.
     * {@link DragSwipeCallback#onMove(RecyclerView, RecyclerView.ViewHolder,
     * RecyclerView.ViewHolder) #onMove}.
     */
    void onItemMove(int fromPosition, int toPosition);
}
