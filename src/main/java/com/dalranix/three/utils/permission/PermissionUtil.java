package com.dalranix.three.utils.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for fragments that implement MyPermissionResultListener. When everything is
 * already granted the listener hears at once; otherwise the missing permissions are requested
 * and the fragment's onRequestPermissionsResult must hand the answer to onRequestPermissionsResult
 * here (BaseFragment does).
 */
public class PermissionUtil {

    public static void checkPermission(Fragment fragment, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (fragment instanceof MyPermissionResultListener) {
                ((MyPermissionResultListener) fragment).permissionSuccess(requestCode);
            }
            return;
        }
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    /**
     * Success only when every requested permission was granted.
     */
    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        if (!(fragment instanceof MyPermissionResultListener)) {
            return;
        }
        MyPermissionResultListener listener = (MyPermissionResultListener) fragment;
        if (grantResults.length == 0) {
            listener.permissionFail(requestCode);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.permissionFail(requestCode);
                return;
            }
        }
        listener.permissionSuccess(requestCode);
    }
}
