// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry): told
// of a tap on one of the controller's menu items.
package org.yczbj.videolib.controller;

public interface OnVideoControlListener {

    void onVideoControlClick(int code);
}
