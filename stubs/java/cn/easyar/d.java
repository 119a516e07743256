// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera opens and streams frames in which nothing is tracked or scanned.
package cn.easyar;

/** Two ints, such as a size. */
public final class d {
    public final int[] a;

    public d(int x, int y) {
        a = new int[]{x, y};
    }
}
