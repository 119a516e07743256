// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

public class Target {
    private final String name;

    Target(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
