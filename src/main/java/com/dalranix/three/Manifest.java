/*
 * Holds the app's JPush message permission name as a code constant.
 */
package com.dalranix.three;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dalranix.three.permission.JPUSH_MESSAGE";
    }
}
