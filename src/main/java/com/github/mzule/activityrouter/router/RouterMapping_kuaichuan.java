package com.github.mzule.activityrouter.router;

/**
 * Registers no routes, so calling map() has no effect.
 */
public final class RouterMapping_kuaichuan {
    public final static void map() {

    }
}
