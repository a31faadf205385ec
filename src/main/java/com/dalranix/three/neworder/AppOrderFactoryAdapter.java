package com.dalranix.three.neworder;

/**
 * Holds whether the supplier has released the new ordering flow. It is set from the merchant
 * info on the home page and reset when that info is missing.
 */
public class AppOrderFactoryAdapter {

    public static boolean isNewOrderRelease = false;

    public static void setIsNewOrderRelease(boolean isNewOrderRelease) {
        AppOrderFactoryAdapter.isNewOrderRelease = isNewOrderRelease;
    }
}
