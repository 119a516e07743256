// Stand-in for the shuzilm device-id SDK (cn.shuzilm.core, not served). A device service is not
// rebuilt: the device id is a stable value made once per install and handed to the listener.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class Main {
    private Main() {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        SharedPreferences prefs = context.getSharedPreferences("shuzilm", Context.MODE_PRIVATE);
        String id = prefs.getString("query_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("query_id", id).apply();
        }
        listener.handler(id);
    }
}
