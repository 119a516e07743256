// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry), under
// the short name that callers use: told of a tap on the controller's back button.
package org.yczbj.videolib.b.a;

public interface g {

    void a();
}
