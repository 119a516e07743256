// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera opens and streams frames in which nothing is tracked or scanned.
package cn.easyar;

import java.util.ArrayList;

public class Frame {
    private final int index;

    Frame(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }

    public ArrayList<TargetInstance> targetInstances() {
        return new ArrayList<>();
    }

    /** The QR code text seen in the frame, or null. */
    public String text() {
        return null;
    }

    /** Releases the frame. */
    public void a() {
    }
}
