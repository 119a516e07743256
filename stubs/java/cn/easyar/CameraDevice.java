// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

public class CameraDevice {
    /** The picture that the camera is held up to (the bytes of its image file), or null. */
    private static byte[] sight;

    private boolean opened;
    private boolean started;
    private Vec2I size = new Vec2I(1280, 720);

    /** Holds a picture up to the camera, as a player does with a task's target. */
    public static void pointAt(byte[] picture) {
        sight = picture;
    }

    public boolean open(int camera) {
        opened = true;
        return true;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setSize(Vec2I size) {
        this.size = size;
    }

    public Vec2I size() {
        return size;
    }

    public void setFocusMode(int mode) {
    }

    /** Null: no calibration is known for this camera. */
    public CameraCalibration cameraCalibration() {
        return null;
    }

    public boolean start() {
        started = opened;
        return opened;
    }

    public boolean stop() {
        started = false;
        return opened;
    }

    /** What a started camera sees. */
    byte[] sees() {
        return started ? sight : null;
    }

    /** Releases the camera, which closes it. */
    public void dispose() {
        opened = false;
        started = false;
    }
}
