/*
 * Shows a grid of picked image file paths, with an add cell after the last path and at most six
 * paths. The adapter edits the caller's list in place: the delete button removes a path and posts
 * an IntPair event, and onItemMove reorders paths after a drag. Every tap, on the add cell or on
 * an image, goes to the inherited listener with the current position. For the add cell that
 * position equals entities.size().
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
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseRecyclerAdapter<String> implements ItemMoveListener {

    /**
     * The constructor and setEntities replace this with the caller's list, so removals and moves
     * change that list directly.
     */
    private List<String> entities = new ArrayList<>();
    private int itemSize;

    public ImagePublishAdapter(Context context, List<String> entities) {
        super(context, entities);
        this.entities = entities;
    }

    public void setEntities(List<String> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public List<String> getEntities() {
        return entities;
    }

    // One extra cell for the "add" button unless six images are already picked
    @Override
    public int getItemCount() {
        // Four paths give five cells, with the add cell at index 4. Six paths give six cells and
        // no add cell.
        if (entities == null) {
            return 1;
        } else if (entities.size() == 6) {
            return 6;
        } else {
            return entities.size() + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_publish_image, parent, false);
        // Cells are square. If the screen is 1080 pixels wide and dpToPx(12) returns 36, each side
        // is (1080 - 36 - 12) / 3 = 344 pixels.
        itemSize = (DisplayUtils2.getScreenWidth() - DisplayUtils2.dpToPx(12.0F) - 12) / 3;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemSize, itemSize);
        view.setLayoutParams(lp);
        final MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same callback serves image cells and the add cell. The receiver tells them
                // apart by comparing the position with entities.size().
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
            item_grid_image.setImageResource(R.drawable.add_trends);
        } else {
            pic_delete.setVisibility(View.VISIBLE);
            String path = entities.get(position);
            ImageLoader.displayFile(new File(path), item_grid_image);
            pic_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    // The guard also requires current to be below entities.size(), so a tap on a
                    // holder that has been detached or moved out of range removes nothing.
                    if (entities.size() > 0 && current != RecyclerView.NO_POSITION
                            && current < entities.size()) {
                        // The position is read at click time, so it stays right after moves.
                        // The IntPair event with type 1 reports the change in count.
                        entities.remove(current);
                        // Redrawing every cell brings the add cell back when a full grid of six
                        // drops to five.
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
        // IDs follow positions, so they shift when paths move or are removed.
        return position;
    }

    // The "add" cell sits right after the last entity
    private boolean isAddItem(int position) {
        // When six paths are shown, no cell has index 6, so no cell counts as the add cell.
        return position == (entities == null ? 0 : entities.size());
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves that start or end on the add cell are ignored, so it stays after the last path.
        if (isAddItem(fromPosition) || isAddItem(toPosition)) {
            return;
        }
        // The path is removed and then inserted at toPosition. Moving 2 to 0 in [A, B, C] gives
        // [A, B] and then [C, A, B].
        String position = entities.get(fromPosition);
        entities.remove(fromPosition);
        entities.add(toPosition, position);
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * Holds one cell. The cell is light gray from onDragStart until onDragEnd sets it transparent.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder implements DragStateListener {
        @BindView(R.id.item_grid_image)
        ImageView item_grid_image;
        @BindView(R.id.pic_delete)
        ImageView pic_delete;

        MyViewHolder(View view) {
            super(view);
            // Fills the two @BindView fields through the matching ViewBinding class.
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
