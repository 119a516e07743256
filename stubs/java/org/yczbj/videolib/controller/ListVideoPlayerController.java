// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry): the
// controller of a player in a list.
package org.yczbj.videolib.controller;

import android.content.Context;

public class ListVideoPlayerController extends VideoPlayerController {

    public ListVideoPlayerController(Context context) {
        super(context);
    }

    /** Whether the play button shows in the middle, and its picture when iconRes is not 0. */
    public void setCenterPlayer(boolean show, int iconRes) {
        playButton.setVisibility(show ? VISIBLE : GONE);
        if (iconRes != 0) {
            playButton.setBackgroundResource(iconRes);
        }
    }

    /**
     * The network kind (Wi-Fi or mobile data), for a warning before playing over mobile data: none
     * is given here.
     */
    public void setNetworkType(int networkType) {
    }

    public void setOnBottomDismissListener(OnBottomDismissListener listener) {
        bottomListener = listener;
    }
}
