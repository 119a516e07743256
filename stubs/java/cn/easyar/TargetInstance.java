// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

public class TargetInstance {
    private final Target target;

    TargetInstance(Target target) {
        this.target = target;
    }

    /** 3: tracked, the only state in which a tracker reports a target here. */
    public int status() {
        return 3;
    }

    public Target target() {
        return target;
    }
}
