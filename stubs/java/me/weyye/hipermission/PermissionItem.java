// Stand-in for HiPermission's PermissionItem (me.weyye.hipermission), which the registry does not
// serve: one permission to ask for, with the name and icon that describe it.
package me.weyye.hipermission;

public class PermissionItem {

    public final String permission;
    public final String permissionName;
    public final int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
