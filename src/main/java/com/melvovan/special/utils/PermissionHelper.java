/*
 * Asks for Android runtime permissions through a HiPermission dialog. create builds the dialog
 * with its title and styles, and setPermissions stores the permission strings. request then turns
 * each string into an item with a label and icon, runs the check and forwards the four dialog
 * results to the caller's callback. setPermissions must come before request, because request does
 * nothing, and calls no callback, when no permissions are set.
 */
package com.melvovan.special.utils;

import android.Manifest;
import android.text.TextUtils;

import com.melvovan.special.R;
import com.melvovan.special.application.RunApplication;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class PermissionHelper {

    private String[] permissions;
    /**
     * Built once per helper; each request hands it the new item list.
     */
    private final HiPermission permissionDialog;

    public static PermissionHelper create() {
        return new PermissionHelper();
    }

    private PermissionHelper() {
        permissionDialog = HiPermission.create(RunApplication.getInstance())
                .title("授权管理")
                .style(R.style.PermissionDialogStyle)
                .animStyle(R.style.PermissionAnimModal);
    }

    public void request(final PermissionResultCallback callback) {

        if (permissions != null && permissions.length > 0) {
            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();

            for (int i = 0; i < permissions.length; i++) {

                final String permission = permissions[i];
                String title = null;
                int icon = R.mipmap.ic_launcher;

                // Known permissions get a fixed label and icon. Both storage permissions share one
                // icon, recording audio uses the sensors icon, and any other permission gets a
                // generic label with the launcher icon.
                if (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    title = "定位";
                    icon = R.drawable.permission_ic_location;
                } else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                    title = "摄像头";
                    icon = R.drawable.permission_ic_camera;
                } else if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    title = "写存储卡";
                    icon = R.drawable.permission_ic_storage;
                } else if(TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    title = "读存储卡";
                    icon = R.drawable.permission_ic_storage;
                } else if (TextUtils.equals(permission, Manifest.permission.READ_PHONE_STATE)) {
                    title = "手机状态";
                    icon = R.drawable.permission_ic_phone;
                } else if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                    title = "录音";
                    icon = R.drawable.permission_ic_sensors;
                } else {
                    title = "必要权限";
                    icon = R.mipmap.ic_launcher;
                }

                permissionItems.add(new PermissionItem(permission, title, icon));
            }

            permissionDialog.permissions(permissionItems);

            // Each result is forwarded only when a callback was given, so passing null still shows
            // the dialog but reports nothing.
            permissionDialog.checkMutiPermission(new PermissionCallback() {

                @Override
                public void onClose() {
                    if (callback != null) {
                        callback.onClose();
                    }
                }

                @Override
                public void onFinish() {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onDeny(String permission, int position) {
                    if (callback != null) {
                        callback.onDeny(permission, position);
                    }
                }

                @Override
                public void onGuarantee(String permission, int position) {
                    if (callback != null) {
                        callback.onGuarantee(permission, position);
                    }
                }
            });
        }
    }

    /**
     * Returns this for chaining, as in create().setPermissions(...).request(callback); with no
     * arguments the array is empty and request does nothing.
     */
    public PermissionHelper setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public interface PermissionResultCallback {
        void onClose();
        void onFinish();
        void onDeny(String permission, int position);
        void onGuarantee(String permission, int position);
    }
}
