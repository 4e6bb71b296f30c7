package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Registers the product module's routes: product detail, the showplay screens and search or list
 * pages. Each target gets its own ExtraTypes with a null transfer map. No parameter is declared
 * with a type, so placeholders such as :ppid and :coll keep the router's default handling.
 */
public final class RouterMapping_product {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Three host and scheme variants of product/:ppid, plus the bare key productDetail, all
        // open ProductDetailActivity. The :ppid placeholder captures the product segment.
        Routers.map("https://m.shop.example/product/:ppid", com.ch999.product.View.activity.ProductDetailActivity.class, null, extraTypes);
        Routers.map("http://www.shop.example/product/:ppid", com.ch999.product.View.activity.ProductDetailActivity.class, null, extraTypes);
        Routers.map("https://www.shop.example/product/:ppid", com.ch999.product.View.activity.ProductDetailActivity.class, null, extraTypes);
        Routers.map("productDetail", com.ch999.product.View.activity.ProductDetailActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("showplaysetting", com.ch999.product.View.activity.ShowPlaySettingActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("showplay", com.ch999.product.View.activity.ShowPlayActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // Both the testm and the m hosts are registered. Search exists both with and without a
        // :coll segment, so each form needs its own key.
        Routers.map("https://testm.store.example/list/:coll", com.ch999.product.View.activity.ProductSearchListActivity.class, null, extraTypes);
        Routers.map("https://testm.store.example/search", com.ch999.product.View.activity.ProductSearchListActivity.class, null, extraTypes);
        Routers.map("https://m.store.example/list/:coll", com.ch999.product.View.activity.ProductSearchListActivity.class, null, extraTypes);
        Routers.map("https://m.store.example/search/:coll", com.ch999.product.View.activity.ProductSearchListActivity.class, null, extraTypes);
        Routers.map("https://m.store.example/search", com.ch999.product.View.activity.ProductSearchListActivity.class, null, extraTypes);
    }
}
