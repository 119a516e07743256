// Stand-in for the in-house video player library org.yczbj.videolib (not in any registry), under
// the short name that callers use: told of a tap on one of the controller's menu items.
package org.yczbj.videolib.b.a;

public interface h {

    void a(int code);
}
