/*
 * Manages a grid of picked image files followed by an add cell, with deletion and reordering. The
 * images field, not the list given to the base constructor, drives the cell count and binding.
 * Deleting an image removes it from images and posts an IntPair on EventBus, and onItemMove
 * reorders images in place.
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

public class ImageAskForAdapter extends BaseRecyclerAdapter<String> implements ItemMoveListener {
    private List<String> images = new ArrayList<>();

    public ImageAskForAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void setImages(List<String> list) {
        this.images = list;
        notifyDataSetChanged();
    }
    public List<String> getImages(){
        return images;
    }

    @Override
    public int getItemCount() {
        // A null list gives just the add cell. Exactly three images give three cells and no add
        // cell. Otherwise there is one cell per image plus the add cell; for example, 2 images
        // make 3 cells, with the add button at position 2.
        return images == null ? 1 : (images.size()==3?3:images.size()+1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_ask_for_image,parent,false);
        final MyViewHolder holder = new MyViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The position is read at click time, so it reflects reorderings and deletions
                    // made since the holder was created.
                    listener.onClick(holder.getAdapterPosition());
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        ImageView item_grid_image = viewHolder.item_grid_image;
        ImageView pic_delete = viewHolder.pic_delete;

        if (isAddButton(position)) {
            pic_delete.setVisibility(View.GONE);
            item_grid_image.setImageResource(R.drawable.zbjb_add_pic);
        } else {
            pic_delete.setVisibility(View.VISIBLE);
            String path = images.get(position);
            ImageLoader.displayFile(new File(path),item_grid_image);
            pic_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the holder's current adapter position. notifyDataSetChanged then rebinds
                    // every row so the remaining cells get fresh positions. An IntPair of type 1
                    // is posted so subscribers learn an image was removed.
                    int current = viewHolder.getAdapterPosition();
                    if (images.size() > 0 && current != RecyclerView.NO_POSITION && current < images.size()) {
                        images.remove(current);
                        notifyDataSetChanged();
                        IntPair pair = new IntPair();
                        pair.second = 1;
                        EventBus.getDefault().post(pair);
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so a cell's id changes whenever images move.
        return position;
    }

    //判断当前是否是添加按钮
    private boolean isAddButton(int position) {
        // The add button sits at index images.size(), one past the last image. With three images
        // that index is never bound, so no add cell appears.
        return position == (images == null ? 0 : images.size());
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves to or from the add cell are ignored, so it stays last.
        if(isAddButton(fromPosition) || isAddButton(toPosition)){
            return;
        }
        String prev = images.get(fromPosition);
        // Removing and then inserting shifts the items in between. For example, [a, b, c] moving
        // from 0 to 2 becomes [b, c, a], which matches what notifyItemMoved animates.
        images.remove(fromPosition);
        images.add(toPosition,prev);
        notifyItemMoved(fromPosition,toPosition);
    }

    /**
     * Holds the image and delete views for one cell and recolours its row during a drag: light
     * grey on onDragStart and transparent again on onDragEnd.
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
