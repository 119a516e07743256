/*
 * Drives a grid of picked images and videos, with an add cell after the last entry and at most
 * maxCount entries. The adapter holds the caller's list and edits it in place: the delete button
 * removes an entry and posts an IntPair event, and onItemMove reorders entries when a cell is
 * dragged. A tap on the add cell or on an image goes to the inherited listener with its position.
 * A tap on a video opens VideoPreviewActivity with the video's path and url. Each cell is a square
 * about a third of the screen wide.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.activities.video_preview.VideoPreviewActivity;
import com.melvovan.special.entity.circle.ImageEntity;
import com.melvovan.special.events.IntPair;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageCircleAdapter extends BaseRecyclerAdapter<ImageEntity> implements ItemMoveListener {

    /**
     * The constructor and setEntities replace this with the caller's list, so deletions and moves
     * change the caller's own list.
     */
    private List<ImageEntity> entities = new ArrayList<>();
    private int itemSize;
    /**
     * This is the cap at which getItemCount drops the add cell. Changing it does not redraw the
     * grid by itself.
     */
    private int maxCount = 6;

    public ImageCircleAdapter(Context context, List<ImageEntity> entities) {
        super(context, entities);
        this.entities = entities;
    }

    /**
     * Swaps in a new list and redraws every cell. A null list leaves only the add cell.
     */
    public void setEntities(List<ImageEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public List<ImageEntity> getEntities() {
        return entities;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    // One extra cell for the "add" button unless the list is full
    @Override
    public int getItemCount() {
        // With maxCount 6, four entries give five cells and index 4 is the add cell. Six entries
        // give six cells and no add cell. A list longer than maxCount still gets size + 1.
        if (entities == null) {
            return 1;
        } else if (entities.size() == getMaxCount()) {
            return getMaxCount();
        } else {
            return entities.size() + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_publish_image, parent, false);
        // The square side comes from the screen width. With a 1080-pixel screen and dpToPx(12)
        // returning 36, (1080 - 36 - 12) / 3 = 344 pixels. It is worked out again for each new
        // holder.
        itemSize = (DisplayUtils2.getScreenWidth() - DisplayUtils2.dpToPx(12.0F) - 12) / 3;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemSize, itemSize);
        view.setLayoutParams(lp);
        final MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the list after moves and
                // deletions.
                final int position = holder.getAdapterPosition();
                if (isAddItem(position)) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                } else {
                    // Only real entries reach this line, because the add cell's index equals
                    // entities.size().
                    ImageEntity entity = entities.get(position);
                    if (entity.isVideo()) {
                        Intent intent = new Intent(context, VideoPreviewActivity.class);
                        intent.putExtra("path", entity.path);
                        intent.putExtra("url", entity.url);
                        context.startActivity(intent);
                    } else {
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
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
        ImageView pic_tag = holder.pic_tag;

        if (isAddItem(position)) {
            pic_delete.setVisibility(View.GONE);
            pic_tag.setVisibility(View.GONE);
            item_grid_image.setImageResource(R.drawable.add_trends);
        } else {
            pic_delete.setVisibility(View.VISIBLE);
            final ImageEntity entity = entities.get(position);
            // Both branches load the file at path. Only the video badge pic_tag differs between
            // them.
            if (entity.isVideo()) {
                ImageLoader.displayFile(new File(entity.path), item_grid_image);
                pic_tag.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.displayFile(new File(entity.path), item_grid_image);
                pic_tag.setVisibility(View.GONE);
            }
            pic_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it follows earlier moves and
                    // removals. The IntPair event with type 1 tells subscribers that the
                    // count changed.
                    final int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && entities.size() > 0) {
                        entities.remove(adapterPosition);
                        // A full redraw rebinds every cell. At the cap this brings the add cell
                        // back, because six entries minus one gives 5 + 1 cells.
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
        // IDs are positions, so an entry's ID changes when it moves or when an earlier entry is
        // deleted.
        return position;
    }

    // The "add" cell sits right after the last entity
    private boolean isAddItem(int position) {
        // With a null list, position 0 is the add cell. When the list is at maxCount no shown cell
        // has this index, so no cell is treated as the add cell.
        return position == (entities == null ? 0 : entities.size());
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Any move that involves the add cell is ignored, so the add cell stays last.
        if (isAddItem(fromPosition) || isAddItem(toPosition)) {
            return;
        }
        // The entry is removed and then inserted at toPosition. Moving 0 to 2 in [A, B, C] gives
        // [B, C] and then [B, C, A], which matches notifyItemMoved(0, 2).
        ImageEntity position = entities.get(fromPosition);
        entities.remove(fromPosition);
        entities.add(toPosition, position);
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * Holds one cell. The drag callbacks turn the cell light gray when a drag starts and
     * transparent when it ends.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder implements DragStateListener {
        @BindView(R.id.item_grid_image)
        ImageView item_grid_image;
        @BindView(R.id.pic_delete)
        ImageView pic_delete;
        @BindView(R.id.pic_tag)
        ImageView pic_tag;

        MyViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields from the view through the matching ViewBinding
            // class.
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
