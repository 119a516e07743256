/*
 * Shows up to three picked image paths in a grid, followed by an add cell until the cap is
 * reached. The delete button removes a path from the adapter's list and posts an IntPair event,
 * and onItemMove reorders paths after a drag. Every cell tap goes to the inherited listener with
 * the current position, which equals entities.size() for the add cell. The row size comes from the
 * item_report_image layout.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.events.IntPair;
import com.melvovan.special.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageReportAdapter extends BaseRecyclerAdapter<String> implements ItemMoveListener {

    /**
     * Only setEntities replaces this list. Until then it is empty, so the grid shows just the add
     * cell.
     */
    private List<String> entities = new ArrayList<>();

    /**
     * The list passed in goes only to the base class and is not stored in entities.
     */
    public ImageReportAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void setEntities(List<String> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public List<String> getEntities() {
        return entities;
    }

    // One extra cell for the "add" button unless three images are already picked
    @Override
    public int getItemCount() {
        // Two paths give three cells, with index 2 as the add cell. Three paths give three cells
        // and no add cell.
        if (entities == null) {
            return 1;
        } else if (entities.size() == 3) {
            return 3;
        } else {
            return entities.size() + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_report_image, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays current after drags and deletions.
                if (listener != null) {
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        ImageView item_grid_image = holder.item_grid_image;
        ImageView pic_delete = holder.pic_delete;

        if (isAddItem(position)) {
            pic_delete.setVisibility(View.GONE);
            // The add cell here uses its own drawable instead of a photo.
            item_grid_image.setImageResource(R.drawable.zbjb_add_pic);
        } else {
            pic_delete.setVisibility(View.VISIBLE);
            String path = entities.get(position);
            ImageLoader.displayFile(new File(path), item_grid_image);
            pic_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    // A tap on a detached holder (NO_POSITION) or on an empty list does nothing.
                    if (entities.size() > 0 && current != RecyclerView.NO_POSITION) {
                        // The position is read when the delete button is tapped. The IntPair event with
                        // type 1 tells subscribers the count changed.
                        entities.remove(current);
                        // A full redraw rebinds every cell, so positions and the add cell are
                        // refreshed after the removal.
                        notifyDataSetChanged();
                        IntPair event = new IntPair();
                        event.second = 1;
                        EventBus.getDefault().post(event);
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // IDs follow positions and change whenever paths move.
        return position;
    }

    // The "add" cell sits right after the last entity
    private boolean isAddItem(int position) {
        // When three paths are shown no cell has index 3, so none is treated as the add cell.
        return position == (entities == null ? 0 : entities.size());
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Drags onto or from the add cell are ignored, so it stays last.
        if (isAddItem(fromPosition) || isAddItem(toPosition)) {
            return;
        }
        // The path is removed and then inserted at toPosition. Moving 0 to 1 in [A, B] gives [B]
        // and then [B, A].
        String position = entities.get(fromPosition);
        entities.remove(fromPosition);
        entities.add(toPosition, position);
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * Holds one cell. It turns light gray while dragged and transparent again afterwards.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder implements DragStateListener {
        @BindView(R.id.item_grid_image)
        ImageView item_grid_image;
        @BindView(R.id.pic_delete)
        ImageView pic_delete;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onDragStart() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onDragEnd() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
