package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Maps both the legacy order-detail page URL and the key orderDes to OrderActivity. The two keys
 * share one ExtraTypes with a null transfer map.
 */
public final class RouterMapping_order {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("https://m.shop.example/user/orderDetail.aspx", com.ch999.order.OrderActivity.class, null, extraTypes);
        Routers.map("orderDes", com.ch999.order.OrderActivity.class, null, extraTypes);
    }
}
