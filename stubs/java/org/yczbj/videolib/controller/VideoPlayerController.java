// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry): the
// controls laid over a VideoPlayer: the cover picture, a play/pause button and a back button.
package org.yczbj.videolib.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.yczbj.videolib.player.VideoPlayer;

public class VideoPlayerController extends FrameLayout {

    private VideoPlayer player;
    private final ImageView cover;
    final TextView playButton;
    private final TextView backButton;
    private OnPlayOrPauseListener playOrPauseListener;
    private OnVideoBackListener backListener;
    OnBottomDismissListener bottomListener;

    public VideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = button(context, "播放", Gravity.CENTER);
        backButton = button(context, "返回", Gravity.TOP | Gravity.START);
        backButton.setVisibility(GONE);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClicked();
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackClick();
                }
            }
        });
    }

    private TextView button(Context context, String word, int gravity) {
        TextView button = new TextView(context);
        button.setText(word);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x99000000);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }

    private void onPlayClicked() {
        if (player == null) {
            return;
        }
        if (player.getState() == VideoPlayer.STATE_PLAYING) {
            player.pause();
            if (playOrPauseListener != null) {
                playOrPauseListener.onPlayOrPauseClick(true, null);
            }
        } else if (playOrPauseListener != null) {
            playOrPauseListener.onPlayOrPauseClick(false, new VideoStarter() {
                @Override
                public void start() {
                    player.start();
                }
            });
        } else {
            player.start();
        }
    }

    /**
     * Shows the player's state: the cover while idle, the button's word, the bottom bar while not
     * playing.
     */
    public void onPlayStateChanged(int state) {
        cover.setVisibility(state == VideoPlayer.STATE_IDLE ? VISIBLE : GONE);
        playButton.setText(state == VideoPlayer.STATE_PLAYING ? "暂停" : "播放");
        if (bottomListener != null) {
            bottomListener.onBottomVisibilityChanged(state != VideoPlayer.STATE_PLAYING);
        }
    }

    public ImageView getCoverView() {
        return cover;
    }

    public void setImage(int resId) {
        cover.setImageResource(resId);
    }

    public void setShowBackView(boolean show) {
        backButton.setVisibility(show ? VISIBLE : GONE);
    }

    /** The top bar's title and menu: this controller has none. */
    public void setTopVisibility(boolean visible) {
    }

    /** The style of the loading sign: nothing loads here. */
    public void setLoadingType(int type) {
    }

    public void setOnPlayOrPauseListener(OnPlayOrPauseListener listener) {
        playOrPauseListener = listener;
    }

    public void setOnVideoBackListener(OnVideoBackListener listener) {
        backListener = listener;
    }

    /** The listener of the menu (download, audio, share): this controller has no menu. */
    public void setOnVideoControlListener(OnVideoControlListener listener) {
    }

    /** Release: back to the idle look. */
    public void release() {
        onPlayStateChanged(VideoPlayer.STATE_IDLE);
    }
}
