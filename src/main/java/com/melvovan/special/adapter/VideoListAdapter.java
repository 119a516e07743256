/*
 * RecyclerView adapter for a list of videos, where each row holds an inline video player. A
 * controller is attached once per view holder when it is created. convert later rebinds a recycled
 * holder's title, play count, duration and cover through that same controller. Play and pause
 * clicks go to an optional PlayStateListener with the row position, the play-count view, the
 * player and its state. The duration and play-count labels are shown or hidden when the controller
 * reports a bottom-visibility change.
 */
package com.melvovan.special.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.special.R;
import com.melvovan.special.entity.video.VideoItem;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.textview.DataTextView;

import java.util.List;

import org.yczbj.videolib.controller.ListVideoPlayerController;
import org.yczbj.videolib.player.VideoPlayer;
import org.yczbj.videolib.manager.VideoPlayerManager;
import org.yczbj.videolib.controller.OnBottomDismissListener;
import org.yczbj.videolib.controller.OnPlayOrPauseListener;
import org.yczbj.videolib.controller.VideoStarter;

public class VideoListAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {

    /**
     * Used both to build each controller and to query the network state during binding.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        bindItem(helper, item);
    }

    public VideoListAdapter(Context context, List<VideoItem> data) {
        super(R.layout.item_circle_video, data);
        this.context = context;

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The player and controller are set up here, once per holder, so bindItem can fetch the
        // controller back from the player.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        initPlayer(holder);
        return holder;
    }

    // 初始化视频信息显示类
    private void initPlayer(final BaseViewHolder holder) {
        // 初始化视频控制器
        final VideoPlayer mVideoPlayer = (VideoPlayer) holder.getView(R.id.nice_video_player);
        // Registers each newly created player with the shared manager as the current one.
        VideoPlayerManager.instance().setCurrentVideoPlayer(mVideoPlayer);
        mVideoPlayer.setPlayerType(222);
        ListVideoPlayerController mController = new ListVideoPlayerController(context);
        mController.setLoadingType(2);
        mController.setCenterPlayer(true, 0);
        mController.setOnPlayOrPauseListener(new OnPlayOrPauseListener() {
            @Override
            public void onPlayOrPauseClick(boolean isPlaying, VideoStarter mCurrentState) {
                // Every play or pause click first hides the duration and play-count labels; the
                // listener is notified only when isPlaying is false.
                holder.setVisible(R.id.video_duration, false);
                holder.setVisible(R.id.video_play_count, false);
                LogUtils.debug(" isPlaying " + isPlaying);
                if (isPlaying) return;
                if (itemListener != null) {
                    DataTextView views = (DataTextView) holder.getView(R.id.video_play_count);
                    // getAdapterPosition is read at click time, so the reported position follows
                    // the row even after items move.
                    itemListener.onItemPlay(holder.getAdapterPosition(), views, mVideoPlayer, mCurrentState);
                }
            }
        });
        mController.setOnBottomDismissListener(new OnBottomDismissListener() {
            @Override
            public void onBottomVisibilityChanged(boolean isPlaying) {
                DataTextView views = (DataTextView) holder.getView(R.id.video_duration);
                DataTextView play_count = (DataTextView) holder.getView(R.id.video_play_count);
                // The labels are shown while isPlaying is true and removed from layout with GONE
                // otherwise.
                if (isPlaying) {
                    views.setVisibility(View.VISIBLE);
                    play_count.setVisibility(View.VISIBLE);
                } else {
                    views.setVisibility(View.GONE);
                    play_count.setVisibility(View.GONE);
                }
            }
        });
        // This must happen before bindItem runs, because bindItem casts getController to
        // ListVideoPlayerController.
        mVideoPlayer.setController(mController);
    }

    protected void bindItem(BaseViewHolder holder, VideoItem feed) {
        VideoPlayer mVideoPlayer = (VideoPlayer) holder.getView(R.id.nice_video_player);
        ListVideoPlayerController mController = (ListVideoPlayerController) mVideoPlayer.getController();

        // Wi-Fi is checked first. With neither connection the network type is left as it was set
        // for the holder's previous item.
        if (NetworkUtils.isWifiConnected(context)) {
            mController.setNetworkType(-2);
        } else if (NetworkUtils.isMobileConnected(context)) {
            mController.setNetworkType(0);
        }
        // 播放次数
        holder.setText(R.id.video_play_count, String.format("%s次播放", StringUtils.formatCount(feed.play_count + "", false)));
        // Re-shown on every bind because a play click may have hidden it on this recycled row. The
        // count is turned into a string for formatCount and placed before the play suffix.
        holder.setVisible(R.id.video_play_count, true);
        // A missing title clears the text, so a recycled row does not keep its previous item's
        // title.
        if (UrlStringUtils.allPresent(feed.title)) {
            holder.setText(R.id.tv_title, feed.title);
        } else {
            holder.setText(R.id.tv_title, "");
        }

        // 视频时长
        holder.setText(R.id.video_duration, UrlStringUtils.formatMinutesSeconds(feed.video_time));
        // video_time is formatted as minutes and seconds, and the label is made visible again for
        // the same recycling reason.
        holder.setVisible(R.id.video_duration, true);
        // 视频封面图
        if (UrlStringUtils.allPresent(feed.video_cover)) {
            // Without a cover URL a default drawable is set, which replaces any image left from
            // the recycled row.
            ImageLoader.displayLongPicRounded(feed.video_cover, mController.getCoverView()); // 视频封面
        } else {
            mController.getCoverView().setImageResource(R.drawable.default_long_pic_round);
        }

    }

    /**
     * Optional; while it is null, play clicks only hide the labels.
     */
    private PlayStateListener itemListener;

    public void setItemListener(PlayStateListener listener) {
        this.itemListener = listener;
    }

    /**
     * Receives the adapter position, the play-count view, the player and the controller state when
     * a click leaves the player not playing.
     */
    public interface PlayStateListener {
        void onItemPlay(int position, TextView view, VideoPlayer videoPlayer, VideoStarter isPlay);
    }

}
