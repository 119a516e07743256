// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry), under
// the short name that callers use: told of a tap on the play button. isPlaying says whether the
// video was playing; it is paused then, and startCallback is null. Otherwise startCallback.a()
// starts the video once the caller has set it up.
package org.yczbj.videolib.b.a;

public interface d {

    void a(boolean isPlaying, f startCallback);
}
