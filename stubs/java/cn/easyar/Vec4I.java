// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

/** Four ints, such as a viewport: x, y, width, height. */
public final class Vec4I {
    public final int[] data;

    public Vec4I(int x, int y, int width, int height) {
        data = new int[]{x, y, width, height};
    }
}
