package com.talrorio.waimaibiz;

/**
 * 应用自定义的权限。
 */
public final class Manifest {
    /**
     * Custom permission for push-message delivery. Its name is prefixed with this app's package so
     * it cannot clash with other apps' permissions.
     */
    public static final class permission {
        /**
         * Allows an application to receive push messages from applications.
         */
        public static final java.lang.String JPUSH_MESSAGE = "com.talrorio.waimaibiz.permission.JPUSH_MESSAGE";
    }

}
