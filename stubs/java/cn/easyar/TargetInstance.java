// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera opens and streams frames in which nothing is tracked or scanned.
package cn.easyar;

public class TargetInstance {
    /** 3 would be: tracked. */
    public int status() {
        return 0;
    }

    public Target target() {
        return null;
    }
}
