/*
 * Custom permission names the app declares for its push channels, kept as string constants for
 * code that must check or request them.
 */
package ch999.app.UI;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "ch999.app.UI.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "ch999.app.UI.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "ch999.app.UI.permission.MIPUSH_RECEIVE";
    }
}
