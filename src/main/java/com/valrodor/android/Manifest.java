/*
 * Defines two custom permission name strings under the app package, for message receiving and push
 * messages.
 */
package com.valrodor.android;

public final class Manifest {

    public static final class permission {

        public static final java.lang.String RECEIVE_MSG = "com.valrodor.android.permission.RECEIVE_MSG";
        public static final java.lang.String JPUSH_MESSAGE = "com.valrodor.android.permission.JPUSH_MESSAGE";
    }
}
