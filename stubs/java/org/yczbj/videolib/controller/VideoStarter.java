// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry): starts
// the video that the player is set up with.
package org.yczbj.videolib.controller;

public interface VideoStarter {

    void start();
}
