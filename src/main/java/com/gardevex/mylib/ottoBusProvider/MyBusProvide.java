package com.gardevex.mylib.ottoBusProvider;

import com.squareup.otto.Bus;

/**
 * 与 BusProvider 是同一条 Otto 总线
 */
public final class MyBusProvide {
    public static Bus getInstance() {
        return BusProvider.getInstance();
    }
}
