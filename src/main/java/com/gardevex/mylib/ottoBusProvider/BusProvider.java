/*
 * Lazily creates one shared Otto Bus on the first getInstance call and returns that same instance
 * on later calls.
 */
package com.gardevex.mylib.ottoBusProvider;

import com.squareup.otto.Bus;

/**
 * Otto总线 分发
 */
public final class BusProvider {

    private static Bus BUS = null;

    public static Bus getInstance() {
        if (BUS == null) {
            BUS = new Bus();
        }
        return BUS;
    }
}
