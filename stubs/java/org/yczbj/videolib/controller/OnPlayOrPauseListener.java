// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry): told
// of a tap on the play button. isPlaying says whether the video was playing; it is paused then,
// and starter is null. Otherwise starter.start() starts the video once the caller has set it up.
package org.yczbj.videolib.controller;

public interface OnPlayOrPauseListener {

    void onPlayOrPauseClick(boolean isPlaying, VideoStarter starter);
}
