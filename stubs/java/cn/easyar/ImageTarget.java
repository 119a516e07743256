// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera opens and streams frames in which nothing is tracked or scanned.
package cn.easyar;

import java.util.ArrayList;

public class ImageTarget extends Target {
    /** The targets of a JSON target file; none are loaded here, as nothing is tracked. */
    public static ArrayList<ImageTarget> setupAll(String jsonFile, int storageType) {
        return new ArrayList<>();
    }
}
