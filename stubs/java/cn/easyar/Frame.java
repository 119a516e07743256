// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

import java.util.ArrayList;

public class Frame {
    private final int index;
    private final ArrayList<TargetInstance> targetInstances;

    Frame(int index, ArrayList<TargetInstance> targetInstances) {
        this.index = index;
        this.targetInstances = targetInstances;
    }

    public int index() {
        return index;
    }

    public ArrayList<TargetInstance> targetInstances() {
        return targetInstances;
    }

    /** The QR code text seen in the frame, or null: no code is read from a picture here. */
    public String text() {
        return null;
    }

    /** Releases the frame. */
    public void dispose() {
    }
}
