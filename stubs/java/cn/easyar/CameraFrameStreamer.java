// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraFrameStreamer {
    private CameraDevice camera;
    private int index;
    final List<ImageTracker> trackers = new CopyOnWriteArrayList<>();

    public void attachCamera(CameraDevice camera) {
        this.camera = camera;
    }

    public boolean start() {
        return camera != null;
    }

    public boolean stop() {
        return camera != null;
    }

    /** The newest frame: what the camera sees, with the targets that the trackers find in it. */
    public Frame peek() {
        byte[] sight = camera == null ? null : camera.sees();
        ArrayList<TargetInstance> found = new ArrayList<>();
        for (ImageTracker tracker : trackers) {
            tracker.find(sight, found);
        }
        return new Frame(index++, found);
    }

    public void dispose() {
        camera = null;
    }
}
