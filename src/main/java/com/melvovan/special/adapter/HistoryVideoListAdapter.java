/*
 * Lists watched videos on top of swipe.SwipeAdapter, with an optional edit mode for picking rows.
 * The base class gets the item_video_history content view from onCreateItemView, and
 * onCreateViewHolder wraps it in a DefaultViewHolder. onBindViewHolder calls bindVideo, which
 * fills the row from videos and, in edit mode, shows a check icon that reflects VideoItem.check. A
 * row click toggles check in edit mode, then passes the position to the ItemClickListener.
 */
package com.melvovan.special.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.listener.ItemClickListener;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.textview.DataTextView;

import java.util.List;

public class HistoryVideoListAdapter extends swipe.SwipeAdapter {
    /**
     * The click handler reads this field at click time, so a listener set after holders exist
     * still receives clicks.
     */
    private ItemClickListener itemClickListener;
    private boolean selectAll = false;
    private boolean editMode = false;
    private List<VideoItem> videos;

    // creates the view holder for the inflated content view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return createHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideo((DefaultViewHolder) holder, position);
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public HistoryVideoListAdapter(List<VideoItem> videos) {
        this.videos = videos;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    /**
     * Changing the mode does not refresh any rows; check icons appear or vanish only when rows are
     * next bound, for example after setVideos.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so setVideos(null) empties the view.
        return videos == null ? 0 : videos.size();
    }

    // inflates the content view of an item
    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_history, parent, false);
    }

    public DefaultViewHolder createHolder(View view, int viewType) {
        DefaultViewHolder holder = new DefaultViewHolder(view);
        holder.listener = itemClickListener;
        return holder;
    }

    public void bindVideo(final DefaultViewHolder holder,final int position){
        // position is the index at bind time, and the click handler below captures it together
        // with item.
        final VideoItem item = videos.get(position);
        holder.bindItem(item);
        if(editMode){
            holder.ivCheck.setVisibility(View.VISIBLE);
            if(item.check) {
                holder.ivCheck.setImageResource(R.drawable.choose_on);
            }else {
                holder.ivCheck.setImageResource(R.drawable.unchoosed);
            }
        }else{
            holder.ivCheck.setVisibility(View.GONE);
        }
        holder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editMode){
                    // Skips a click whose captured position no longer exists, for example after
                    // the list shrank and this row was not rebound.
                    if(position>=videos.size()){
                        return;
                    }
                    // The icon is flipped directly on the holder instead of rebinding. item.check
                    // is then inverted, so the next bind shows the same state.
                    if(item.check){
                        holder.ivCheck.setImageResource(R.drawable.unchoosed);
                    }else {
                        holder.ivCheck.setImageResource(R.drawable.choose_on);
                    }
                    item.check = !item.check;
                    videos.set(position,item);
                }
                // Runs in both modes, after any toggle, so the listener sees the updated check
                // state.
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(position,v);
                }
            }
        });
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        ItemClickListener listener;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.rl_video_album)
        RelativeLayout rlVideoAlbum;
        @BindView(R.id.rl_root)
        RelativeLayout rl_root;
        @BindView(R.id.video_album)
        ImageView videoAlbum;
        @BindView(R.id.video_duration)
        DataTextView videoDuration;
        @BindView(R.id.video_play_progress)
        TextView videoPlayProgress;
        @BindView(R.id.video_title)
        TextView videoTitle;

        DefaultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindItem(VideoItem item) {
            // A title rejected by allPresent is blanked, and a missing cover falls back to
            // default_pic_round, so a recycled row never shows another video's data.
            if (UrlStringUtils.allPresent(item.title))
                videoTitle.setText(item.title);
            else
                videoTitle.setText("");
            videoDuration.setText(UrlStringUtils.formatMinutesSeconds(item.video_time));
            if(UrlStringUtils.allPresent(item.video_cover)){
                ImageLoader.displayLongPicRounded(item.video_cover, videoAlbum);
            }else{
                videoAlbum.setImageResource(R.drawable.default_pic_round);
            }
        }

    }
}
