// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageTracker {
    private CameraFrameStreamer streamer;
    private final List<ImageTarget> targets = new CopyOnWriteArrayList<>();
    private boolean started;

    public void attachStreamer(CameraFrameStreamer streamer) {
        this.streamer = streamer;
        streamer.trackers.add(this);
    }

    public void loadTarget(ImageTarget target, FunctorOfVoidFromPointerOfTargetAndBool callback) {
        targets.add(target);
    }

    public boolean start() {
        started = streamer != null;
        return started;
    }

    public boolean stop() {
        started = false;
        return streamer != null;
    }

    /** While started: each loaded target whose image is the picture seen, as tracked. */
    void find(byte[] sight, List<TargetInstance> found) {
        for (ImageTarget target : targets) {
            if (started && sight != null && Arrays.equals(target.image, sight)) {
                found.add(new TargetInstance(target));
            }
        }
    }

    public void dispose() {
        if (streamer != null) {
            streamer.trackers.remove(this);
        }
        streamer = null;
        started = false;
    }
}
