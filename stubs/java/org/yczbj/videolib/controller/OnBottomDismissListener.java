// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry): told
// when the controller's bottom bar comes (true) or goes (false).
package org.yczbj.videolib.controller;

public interface OnBottomDismissListener {

    void onBottomVisibilityChanged(boolean display);
}
