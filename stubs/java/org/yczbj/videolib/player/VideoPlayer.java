// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry). The
// player is a device: this one decodes nothing, but keeps the video it is set up with and its
// state (idle, playing, paused), and shows its controller, which it keeps told of that state.
package org.yczbj.videolib.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.yczbj.videolib.controller.VideoPlayerController;
import org.yczbj.videolib.manager.VideoPlayerManager;

import java.util.Map;

public class VideoPlayer extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    private String url;
    private int state = STATE_IDLE;
    private VideoPlayerController controller;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, Map<String, String> headers, String videoId) {
        this.url = url;
    }

    public void setController(VideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state);
    }

    public VideoPlayerController getController() {
        return controller;
    }

    /** Which decoder to play with: there is none here. */
    public void setPlayerType(int playerType) {
    }

    /** Whether to go on where the video was left: nothing is decoded here. */
    public void continueFromLastPosition(boolean continueFromLastPosition) {
    }

    public void setSpeed(float speed) {
    }

    public int getState() {
        return state;
    }

    /** Starts the video that the player is set up with; another player that plays is released. */
    public void start() {
        if (url != null && state != STATE_PLAYING) {
            VideoPlayerManager.instance().startVideoPlayer(this);
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    /** Release: back to idle. */
    public void release() {
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }
}
