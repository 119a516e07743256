// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera opens and streams frames in which nothing is tracked or scanned.
package cn.easyar;

public class CameraDevice {
    private boolean opened;
    private d size = new d(1280, 720);

    public boolean open(int camera) {
        opened = true;
        return true;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setSize(d size) {
        this.size = size;
    }

    public d size() {
        return size;
    }

    public void setFocusMode(int mode) {
    }

    /** Null: no calibration is known for this camera. */
    public CameraCalibration cameraCalibration() {
        return null;
    }

    public boolean start() {
        return opened;
    }

    public boolean stop() {
        return opened;
    }

    /** Closes the camera. */
    public void a() {
        opened = false;
    }
}
