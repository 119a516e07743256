// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera opens and streams frames in which nothing is tracked or scanned.
package cn.easyar;

/** Four ints, such as a viewport: x, y, width, height. */
public final class e {
    public final int[] a;

    public e(int x, int y, int width, int height) {
        a = new int[]{x, y, width, height};
    }
}
