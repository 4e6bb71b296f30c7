package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Registers the cart module's routes: address editing, order confirmation, order and payment
 * success, store selection and the cart itself. Each target gets its own ExtraTypes with a null
 * transfer map, and all keys for that target share it.
 */
public final class RouterMapping_cart {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("https://m.shop.example/user/myaddresslist.aspx", com.ch999.cart.ReceiveAddressSelectAndEditActivity.class, null, extraTypes);
        Routers.map("https://m.shop.example/member/address", com.ch999.cart.ReceiveAddressSelectAndEditActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("ordersuccess", com.ch999.cart.CommitOrderSuccessActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("confirmorder", com.ch999.cart.CartConfirmOrderActivity.class, null, extraTypes);
        // :type and :id are placeholders in this URL template. This route declares no int typing
        // for them, unlike the payment result route below.
        Routers.map("https://m.shop.example/api/order/confirm/:type/:id/v1", com.ch999.cart.CartConfirmOrderActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Splitting a string with no commas yields the one-element array {"type"}. That names the
        // :type placeholder of the result URL below for int delivery, while :id stays undeclared.
        // A value such as "a,b" would name two parameters.
        extraTypes.setIntExtra("type".split(","));
        Routers.map("paysuccess", com.ch999.cart.CommitPaySuccessActivity.class, null, extraTypes);
        Routers.map("https://m.shop.example/trade/result/:type/:id", com.ch999.cart.CommitPaySuccessActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("NearbyStores", com.ch999.cart.ShopAndZtdSelectActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("https://m.shop.example/cart", com.ch999.cart.CartActivity.class, null, extraTypes);
    }
}
