// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

/** Two ints, such as a size. */
public final class Vec2I {
    public final int[] data;

    public Vec2I(int x, int y) {
        data = new int[]{x, y};
    }
}
