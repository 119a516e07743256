// Stand-in for HiPermission's PermissionItem (me.weyye.hipermission), which the registry does not
// serve: one permission to ask for. Its name and icon served the library's explaining dialog, which
// the stand-in does not show.
package me.weyye.hipermission;

public class PermissionItem {

    public final String permission;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
    }
}
