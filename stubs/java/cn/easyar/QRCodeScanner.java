// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

public class QRCodeScanner {
    private CameraFrameStreamer streamer;

    public void attachStreamer(CameraFrameStreamer streamer) {
        this.streamer = streamer;
    }

    public boolean start() {
        return streamer != null;
    }

    public boolean stop() {
        return streamer != null;
    }

    public void dispose() {
        streamer = null;
    }
}
