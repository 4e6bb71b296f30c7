package com.github.mzule.activityrouter.router;

/**
 * Registers no routes, so calling map() has no effect.
 */
public final class RouterMapping_contacts {
    public final static void map() {

    }
}
