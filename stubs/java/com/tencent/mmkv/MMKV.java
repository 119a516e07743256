// Stand-in for MMKV (com.tencent.mmkv; the served build needs native code that does not load on
// the JVM): a key-value store kept in one file under the app's files dir (files/mmkv). The short
// names are those that the callers use.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class MMKV {
    private static File rootDir;
    private static MMKV defaultStore;

    private final File file;
    private final Map<String, byte[]> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets up the store's folder; returns its path. */
    public static synchronized String a(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getPath();
    }

    /** The default store. The crypt key is accepted; the file is kept plain. */
    public static synchronized MMKV a(int mode, String cryptKey) {
        if (rootDir == null) throw new IllegalStateException("MMKV is not initialized");
        if (defaultStore == null) defaultStore = new MMKV(new File(rootDir, "mmkv.default"));
        return defaultStore;
    }

    public synchronized boolean a(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            values.put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
        return save();
    }

    /** Null when the key is unset or the stored value can't be read as that type. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Parcelable> T a(String key, Class<T> type) {
        byte[] bytes = values.get(key);
        if (bytes == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) type.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    private void load() {
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (int count = in.readInt(); count > 0; count--) {
                String key = in.readUTF();
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                values.put(key, bytes);
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    /** Writes a new file and then swaps it in, so a failed write leaves the old one. */
    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, byte[]> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeInt(entry.getValue().length);
                out.write(entry.getValue());
            }
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }
}
