// Stand-in for HiPermission (me.weyye.hipermission), which the registry does not serve: asks
// Android for the permissions not yet granted, through PermissionActivity, and reports each result
// to the callback. The title, style and animation of the library's explaining dialog (title,
// style, animStyle) are not used: Android's own request dialog is shown instead.
package me.weyye.hipermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    private final Context context;
    private List<PermissionItem> items = new ArrayList<PermissionItem>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        return this;
    }

    public HiPermission style(int styleRes) {
        return this;
    }

    public HiPermission animStyle(int animStyleRes) {
        return this;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<String>();
        for (PermissionItem item : items) {
            if (ContextCompat.checkSelfPermission(context, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item.permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        PermissionActivity.callback = callback;
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putStringArrayListExtra(PermissionActivity.EXTRA_PERMISSIONS, missing)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
