package com.github.mzule.activityrouter.router;

import java.util.Map;

/**
 * Registers the jshi module's routes: goods detail, the lookfor request page and the module home.
 * Each target gets its own ExtraTypes with a null transfer map.
 */
public final class RouterMapping_jshi {
    public final static void map() {
        Map<String, String> transfer;

        transfer = null;
        ExtraTypes extraTypes;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // {"goodsId"} matches the :goodsId placeholder, so a path such as Detail/42 supplies
        // goodsId as a declared int extra.
        extraTypes.setIntExtra("goodsId".split(","));
        Routers.map("https://jishi.example/mProduct/Detail/:goodsId", com.ch999.jishi.page.GoodsDetailActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("https://lookfor", com.ch999.jishi.page.QiuGou.QiuGouActivity.class, null, extraTypes);
        Routers.map("http://lookfor", com.ch999.jishi.page.QiuGou.QiuGouActivity.class, null, extraTypes);
        Routers.map("https://m.shop.example/jishi/lookfor", com.ch999.jishi.page.QiuGou.QiuGouActivity.class, null, extraTypes);

        transfer = null;
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("https://jishi.example/mproduct", com.ch999.jishi.page.JHomeActivity.class, null, extraTypes);
        Routers.map("jhome", com.ch999.jishi.page.JHomeActivity.class, null, extraTypes);
    }
}
