/*
 * Requests permissions through a callback and checks single-permission grant state.
 */
package com.prisanex.wplibrary.permission;

public interface IPermissionListener {
    void requestPermission(PermissionRequestListener requestListener,String... permission);
    boolean isGrant(String permission);
}
