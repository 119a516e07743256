// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry): told
// of a tap on the controller's back button.
package org.yczbj.videolib.controller;

public interface OnVideoBackListener {

    void onBackClick();
}
