package com.dalranix.three.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version of the installed package.
 */
public class APKVersionCodeUtils {

    /**
     * The versionName from the package info, or "" when the package cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
