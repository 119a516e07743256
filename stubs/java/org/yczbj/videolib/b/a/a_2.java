// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry), under
// the short name that callers use: told when the controller's bottom bar comes (true) or goes
// (false).
package org.yczbj.videolib.b.a;

public interface a_2 {

    void a(boolean display);
}
