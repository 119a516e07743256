/*
 * Restricts RecyclerView item moves to drag only, with no swiping, and picks the allowed drag
 * directions from the layout manager. During a drag, each swap between two items of the same view
 * type is passed to the adapter through ItemMoveListener. ViewHolders that implement
 * DragStateListener are told when the drag starts and when it ends.
 */
package com.melvovan.special.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 拖拽监听事件
 */
public class DragSwipeCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid and staggered managers are checked first because GridLayoutManager is itself a
        // LinearLayoutManager subclass. Any manager that reaches the else branch must be a
        // LinearLayoutManager, since it is cast without a check.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            //如果是网格或者瀑布流布局，则可以向四个方向拖
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Swipe flags are 0 in every branch, so no layout allows swiping.
            swipeFlags = 0;
        } else {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            swipeFlags = 0;
            int orientation = manager.getOrientation();
            if (orientation == LinearLayoutManager.VERTICAL) {
                //如果是竖向的布局，则只可以向上下拖动
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                //如果是横向的布局，则只可以向左右拖动
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        }
        //最后把这些拖动/侧滑标志返回
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag starts only when the caller calls
        // ItemTouchHelper.startDrag itself, for example from a handle view.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refuses swaps between different view types, for example a header and a normal row, so
        // those rows keep their places.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        //当item被拖动时，具体的实现
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof ItemMoveListener) {
            final ItemMoveListener listener = (ItemMoveListener) adapter;
            //通知adapter交换数据
            listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // Returns true even when the adapter does not implement ItemMoveListener, so
        // ItemTouchHelper treats the move as done whether or not the data changed.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state counts as a drag start; swiping is disabled, so in practice this is
        // only the drag state.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragStateListener) {
            //当有item被拖动的时候
            ((DragStateListener) viewHolder).onDragStart();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // ItemTouchHelper calls clearView when the interaction finishes or is cancelled, which
        // pairs onDragEnd with the earlier onDragStart.
        if (viewHolder instanceof DragStateListener) {
            //当拖动结束或者取消时被调用
            ((DragStateListener) viewHolder).onDragEnd();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
