// Stand-in for HiPermission's PermissionCallback (me.weyye.hipermission), which the registry does
// not serve: the results of one request.
package me.weyye.hipermission;

public interface PermissionCallback {

    /** The request ended with some permission still refused. */
    void onClose();

    /** Every permission asked for is granted. */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
