// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry): the
// short name under which most callers reach VideoPlayerManager.
package org.yczbj.videolib.c;

import org.yczbj.videolib.manager.VideoPlayerManager;
import org.yczbj.videolib.player.VideoPlayer;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 b() {
        return INSTANCE;
    }

    public void a(VideoPlayer player) {
        VideoPlayerManager.instance().setCurrentVideoPlayer(player);
    }

    /** Whether the next video plays from the local cache: nothing is fetched here either way. */
    public void a(boolean fromLocalCache) {
    }

    public void d() {
        VideoPlayerManager.instance().suspendVideoPlayer();
    }

    public void e() {
        VideoPlayerManager.instance().resumeVideoPlayer();
    }

    public void f() {
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    public boolean g() {
        return VideoPlayerManager.instance().onBackPressed();
    }
}
