/*
 * Implements the permission contract on top of RxPermissions bound to one activity, turning its
 * Boolean result into success or failure callbacks.
 */
package com.prisanex.wplibrary.permission;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionProxy implements IPermissionListener {
    private RxPermissions rxPermissions;
    public PermissionProxy(@NonNull Activity activity) {
        rxPermissions = new RxPermissions(activity);
    }

    @Override
    public void requestPermission(final PermissionRequestListener requestListener,String... permission) {
        // RxPermissions emits one Boolean that is true only when every requested permission is
        // granted, so a single denial among several reports failure.
        rxPermissions.request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // With a null listener the request still runs but its result is discarded.
                        if(requestListener != null) {
                            if (result)
                                requestListener.permissionSuccess();
                            else
                                requestListener.permissionFailed();
                        }
                    }
                });
    }


    @Override
    public boolean isGrant(String permission){
        return rxPermissions.isGranted(permission);
    }
}
