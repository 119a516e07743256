// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera opens and streams frames in which nothing is tracked or scanned.
package cn.easyar;

public class CameraFrameStreamer {
    private CameraDevice camera;
    private int index;

    public void attachCamera(CameraDevice camera) {
        this.camera = camera;
    }

    public boolean start() {
        return camera != null;
    }

    public boolean stop() {
        return camera != null;
    }

    /** The newest frame: nothing is seen in it. */
    public Frame peek() {
        return new Frame(index++);
    }

    public void a() {
        camera = null;
    }
}
