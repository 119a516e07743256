// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry), under
// the short name that callers use: starts the video that the player is set up with.
package org.yczbj.videolib.b.a;

public interface f {

    void a();
}
