package com.melvovan.special.adapter;

public interface DragStateListener {

    /**
     * a ViewHolder when dragging.
     * {@link DragSwipeCallback#onSelectedChanged(RecyclerView.ViewHolder, int)
     * #onSelectedChanged}.
     */
    void onDragStart();

    /**
     * a ViewHolder when clear.
     * {@link DragSwipeCallback#clearView(RecyclerView,
     * RecyclerView.ViewHolder) #clearView}.
     */
    void onDragEnd();

}
