// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry): keeps
// the player in use, so that a screen can pause, resume and release it.
package org.yczbj.videolib.manager;

import org.yczbj.videolib.player.VideoPlayer;

public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private VideoPlayer current;

    public static VideoPlayerManager instance() {
        return INSTANCE;
    }

    public void setCurrentVideoPlayer(VideoPlayer player) {
        current = player;
    }

    /** Whether the next video plays from the local cache: nothing is fetched here either way. */
    public void setPlayingFromLocalCache(boolean fromLocalCache) {
    }

    /** Called as a player starts: the player that played before is released. */
    public void startVideoPlayer(VideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public void suspendVideoPlayer() {
        if (current != null) {
            current.pause();
        }
    }

    public void resumeVideoPlayer() {
        if (current != null) {
            current.resume();
        }
    }

    public void releaseVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** Whether the player took the back key: it would to leave full screen, which this player never enters. */
    public boolean onBackPressed() {
        return false;
    }
}
