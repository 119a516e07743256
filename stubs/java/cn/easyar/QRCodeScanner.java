// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera opens and streams frames in which nothing is tracked or scanned.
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

    public void a() {
        streamer = null;
    }
}
