package com.dalranix.three.utils.permission;

/**
 * Result of PermissionUtil.checkPermission, delivered with the caller's request code.
 */
public interface MyPermissionResultListener {

    void permissionSuccess(int requestCode);

    void permissionFail(int requestCode);
}
