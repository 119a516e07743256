// Stand-in for the EasyAR engine (cn.easyar, not served). A camera device and renderer are not
// rebuilt: the camera sees the picture held up to it, where started image trackers find their targets.
package cn.easyar;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageTarget extends Target {
    final byte[] image;

    private ImageTarget(String name, byte[] image) {
        super(name);
        this.image = image;
    }

    /**
     * The targets of a target file ({"images":[{"image":path or url,"name":...}]}), each with its
     * image read; an image that can't be read loads no target.
     */
    public static ArrayList<ImageTarget> setupAll(String jsonFile, int storageType) {
        ArrayList<ImageTarget> targets = new ArrayList<>();
        try {
            JSONArray images = new JSONObject(new String(read(new FileInputStream(jsonFile)), "UTF-8")).getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                String path = images.getJSONObject(i).getString("image");
                try {
                    InputStream in = path.contains("://") ? new URL(path).openStream() : new FileInputStream(path);
                    targets.add(new ImageTarget(images.getJSONObject(i).optString("name"), read(in)));
                } catch (IOException e) {
                    // this image is not loaded
                }
            }
        } catch (IOException | JSONException e) {
            // an unreadable target file loads no targets
        }
        return targets;
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
