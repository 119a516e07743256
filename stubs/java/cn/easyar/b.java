// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera opens and streams frames in which nothing is tracked or scanned.
package cn.easyar;

/** The engine's pause and resume. */
public final class b {
    private b() {
    }

    public static void a() {
    }

    public static void b() {
    }
}
