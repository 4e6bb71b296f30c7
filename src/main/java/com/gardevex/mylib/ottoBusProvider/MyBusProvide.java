package com.gardevex.mylib.ottoBusProvider;

import com.squareup.otto.Bus;

/**
 * 第二条 Otto 总线（与 BusProvider 分开：聊天页同时注册在两条上）
 */
public final class MyBusProvide {
    private static Bus BUS = null;

    public static Bus getInstance() {
        if (BUS == null) {
            BUS = new Bus();
        }
        return BUS;
    }
}
