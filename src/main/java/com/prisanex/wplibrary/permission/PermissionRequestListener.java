/*
 * Callback pair receiving the outcome of a permission request.
 */
package com.prisanex.wplibrary.permission;

public interface PermissionRequestListener {
    void permissionSuccess();
    void permissionFailed();
}
