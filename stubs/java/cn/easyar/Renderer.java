// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

/** Draws nothing: the camera image is not rendered. */
public class Renderer {
    public void render(Frame frame, Vec4I viewport) {
    }

    /** True when an error message was drawn instead of the frame; there is none here. */
    public boolean renderErrorMessage(Vec4I viewport) {
        return false;
    }

    public void dispose() {
    }
}
